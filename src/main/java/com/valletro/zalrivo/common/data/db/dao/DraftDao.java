/*
 * Room DAO for per-session message drafts: insert replaces on conflict, delete removes the row
 * matching the entity's key, and getDraftSync returns null when the session has none.
 */
package com.valletro.zalrivo.common.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valletro.zalrivo.common.data.model.Draft;

@Dao
public interface DraftDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Draft draft);

    @Delete
    void delete(Draft draft);

    @Query("SELECT * FROM Draft WHERE sessionId = :sessionId")
    Draft getDraftSync(long sessionId);
}
