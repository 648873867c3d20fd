package com.valletro.zalrivo.ui.user.character;

import java.io.Serializable;
import java.util.List;

/**
 * Personality tags: a user's tag (CharacterBean) and a tag category with one page of its tag
 * names (CharacterWordsBean).
 */
public class CharacterLabelBean {

    public static class CharacterBean implements Serializable {
        public String name;
        /** One of CharacterType. */
        public int type;

        public static final class CharacterType {
            /** A tag the user chose. */
            public static final int Character = 1;
            /** A tag two users share. */
            public static final int Resonance = 2;

            private CharacterType() {
            }
        }
    }

    public static class CharacterWordsBean implements Serializable {
        public String name;
        public int type;
        public List<String> tagNames;
        public int page;
    }
}
