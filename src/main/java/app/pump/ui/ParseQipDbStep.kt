/*
 * Starts a coroutine on the IO dispatcher that builds the Room database held in
 * DDFRoomDatabase.instance if none exists yet, then clears its tables with deleteTables. The
 * returned Job lets a caller wait for or cancel that work.
 */
package app.pump.ui

import androidx.room.Room
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.parseQipDb(observer: DdfDownloadObserver) = launch(Dispatchers.IO) {
    val applicationContext = observer.activity.applicationContext
    // Double-checked creation of the shared database instance
    if (DDFRoomDatabase.instance == null) {
        synchronized(DDFRoomDatabase::class.java) {
            if (DDFRoomDatabase.instance == null) {
                // With destructive fallback, a schema version change drops and rebuilds the tables
                // instead of failing for lack of a migration.
                DDFRoomDatabase.instance = Room.databaseBuilder(
                    applicationContext,
                    DDFRoomDatabase::class.java, "ddf_db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }

    DDFRoomDatabase.instance!!.deleteTables()
}
