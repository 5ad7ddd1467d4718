/*
 * Declares a Room database base class whose abstract accessors return a SugarDao, a
 * BloodPressureRepository and a BmiRepository. It also holds one schema migration from version 1
 * to 2. That migration creates the sugar, BMI and heart record tables and then drops the Profile
 * table, and getMigration hands it to whoever builds the database.
 */
package com.teltario.heartrate.DB

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bmi.data.BloodPressureRepository
import app.bmi.data.BmiRepository
import app.bmi.data.SugarDao

abstract class AppDatabase : RoomDatabase() {

    // Abstract DAO accessors.
      abstract fun getHeartRecordDao(): SugarDao


      abstract fun getSugarRecordDao(): BloodPressureRepository

      abstract fun getBmiRecordDao(): BmiRepository          // Accesses BMI records

    companion object {
        // Migration 1 → 2
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Each CREATE uses IF NOT EXISTS, so a table that is already present is left as it is
            // instead of failing; the final DROP has no such guard and expects a Profile table in
            // the version 1 schema, otherwise execSQL throws and the upgrade stops.
            override fun migrate(database: SupportSQLiteDatabase) {

                // Create new t_sugar_record table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `t_sugar_record` (" +
                            "`concentration` TEXT NOT NULL, " +
                            "`measured` TEXT NOT NULL, " +
                            "`notes` TEXT NOT NULL, " +
                            "`measure_time` TEXT NOT NULL, " +
                            "`create_time` TEXT NOT NULL, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )

                // Create new BMI table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `t_bmi_record` (" +
                            "`height` INTEGER NOT NULL, " +
                            "`weight` INTEGER NOT NULL, " +
                            "`age` INTEGER NOT NULL, " +
                            "`gender` TEXT NOT NULL, " +
                            "`date` TEXT NOT NULL," +
                            "`time` TEXT NOT NULL, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )

                // Create new heart record table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `t_heart_record` (" +
                            "`hearRate` INTEGER NOT NULL, " +
                            "`timeZone` TEXT, " +
                            "`heartStatus` INTEGER NOT NULL, " +
                            "`date` TEXT NOT NULL, " +
                            "`time` TEXT NOT NULL, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )

                // Drop old Profile table
                database.execSQL("DROP TABLE Profile")
            }
        }

        /**
         * Returns the same 1 to 2 instance on every call; a database at any other version finds no
         * migration here.
         */
        fun getMigration(): Migration = MIGRATION_1_2
    }
}
