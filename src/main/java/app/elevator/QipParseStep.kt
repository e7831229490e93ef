/*
 * Launches a job on the IO dispatcher that makes sure the Room database singleton exists, building
 * it on first use with destructive migration fallback and main-thread queries allowed. It then
 * clears the tables through deleteTables.
 */
package app.elevator

import androidx.room.Room
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.qipParseStep(res: DdfLoadObserver): Job =
    launch(Dispatchers.IO) {
        val ctx = res.activity.applicationContext
        // create the database singleton on first use
        if (DDFRoomDatabase.instance == null) {
            synchronized(DDFRoomDatabase::class.java) {
                // Checking again inside the lock stops a thread that waited on the lock from
                // building a second instance.
                if (DDFRoomDatabase.instance == null) {
                    val builder = Room.databaseBuilder(ctx, DDFRoomDatabase::class.java, "ddf_db")
                    builder.fallbackToDestructiveMigration()
                    builder.allowMainThreadQueries()
                    DDFRoomDatabase.instance = builder.build()
                }
            }
        }
        val db = DDFRoomDatabase.instance
        db!!.deleteTables()
    }
