package modules;

import android.content.Context;

import androidx.room.Room;

import com.teltario.heartrate.DB.AppDatabase;

/** Builds the app's one Room database (AppDatabase_Impl, schema version 4). */
public final class DatabaseModule_ProvideDatabaseFactory {
    private DatabaseModule_ProvideDatabaseFactory() {
    }

    public static AppDatabase provideDatabase(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "app_database").build();
    }
}
