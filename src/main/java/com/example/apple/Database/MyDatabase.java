/*
 * Provides one process-wide Room database over the room, switch and dimmer tables, and seeds it
 * when its file is first created. getInstance builds it lazily under a class lock. The creation
 * callback then starts a background task that inserts a starter room and four switches pointing at
 * that room's new id.
 */
package com.example.apple.Database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.apple.DAO.DimmerDAO;
import com.example.apple.DAO.RoomDAO;
import com.example.apple.DAO.SwitchesDAO;
import com.example.apple.Entities.DimmerEntity;
import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.SwitchesEntity;
import com.example.apple.constants.Constants;

@Database(entities = {MyRoomEntity.class, SwitchesEntity.class, DimmerEntity.class}, version=1)

public abstract class MyDatabase extends RoomDatabase {
    private  static  MyDatabase instance;
    public abstract  RoomDAO getRoomDAO();
    public abstract SwitchesDAO getSwitchDao();
    public abstract DimmerDAO getDimmerDao();
    public static synchronized  MyDatabase getInstance(Context context){
        if(instance == null){
           // The application context keeps the singleton from holding a caller's Activity. With
           // the destructive fallback, a version change that has no migration drops and recreates
           // every table, losing stored rows.
           instance = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class, "my_database")
                   .fallbackToDestructiveMigration()
                   //this for initial the database with rows in the app at the first instance
                   .addCallback(callback)
                   .build();
        }
        return instance;
    }

    private static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            // onCreate runs only when the database file is first created, not on later opens, so
            // the seed rows are written once per fresh database.
            new InsertRoomsAtStartTast(instance).execute();
        }
    };

    //we initial the first room into the database together with its switches
    private static class InsertRoomsAtStartTast extends AsyncTask<Void,Void,Void> {
        private  RoomDAO roomDAO;
        private  SwitchesDAO switchDao;

        public InsertRoomsAtStartTast(MyDatabase instance) {
            roomDAO = instance.getRoomDAO();
            switchDao = instance.getSwitchDao();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            //inserting room 1
            long roomId = roomDAO.insert(new MyRoomEntity("My Room 1","","",
                    null));
            //inserting 4 switches to this room
                for(int i = 0; i<4; i++){
                    // Each switch gets the room's generated id, narrowed from long to int, as its
                    // parent_room_id; that value is what links it to the room.
                    switchDao.insert(new SwitchesEntity("Switch 1", Constants.DEFAULT_ICON, true,(int) roomId));
                }

            return null;
        }
    }
}
