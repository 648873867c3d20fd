package com.valletro.zalrivo.common.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valletro.zalrivo.common.data.model.Account;

@Dao
public interface AccountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Account account);

    /** The signed-in account: the one row the app keeps while a user is logged in. */
    @Query("SELECT * FROM Account LIMIT 1")
    Account getAccount();

    @Query("DELETE FROM Account")
    void deleteAll();
}
