/*
 * Serializable row model for a label list: itemType chooses a title row read from title, or a row
 * of up to three label strings read from normalLabel.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import java.io.Serializable;

public class ActivityCharacterLabelBean implements Serializable {

    public int itemType = 0;               // 0: 标签项（三个一排的那种）；1：标题项
    public TitleBean title;
    public NormalLabelBean normalLabel;    // 如果当类型为标签项时，这个数据不为空

    public class TitleBean {
        public String text;
        public int style;  // 2：紫色圆圈；3：绿色圆圈；其他：橙色圆圈
    }

    public class NormalLabelBean {
        public String leftLabel;
        public String centerLabel;
        public String rightLabel;
    }
}
