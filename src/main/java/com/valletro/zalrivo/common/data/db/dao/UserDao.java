/*
 * Room DAO for User rows: insert replaces any row with the same key and returns its rowid; getUser
 * returns null when no row has the id.
 */
package com.valletro.zalrivo.common.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valletro.zalrivo.common.data.model.User;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(User user);

    @Query("SELECT * FROM User WHERE id = :id")
    User getUser(long id);
}
