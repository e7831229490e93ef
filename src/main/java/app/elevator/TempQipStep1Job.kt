package app.elevator

import androidx.room.Room
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Step of parseTempQIP: clears the local database on a
 * background dispatcher, creating the database first if needed.
 */
class TempQipStep1Job(host: DdfDownloadObserver) {

    private val activity = host.activity

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            val context = activity.applicationContext
            // Lazily create the shared database instance (double-checked locking)
            if (DDFRoomDatabase.instance == null) {
                synchronized(DDFRoomDatabase::class.java) {
                    if (DDFRoomDatabase.instance == null) {
                        // Built only under the class lock after a second null check, so parallel
                        // jobs never create two instances; a schema mismatch drops stored data.
                        DDFRoomDatabase.instance = Room.databaseBuilder(context, DDFRoomDatabase::class.java, "ddf_db")
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            var instance = DDFRoomDatabase.instance
            // Read again after the lock; the block above assigns it whenever it was null.
            instance!!.deleteTables()
        }
    }
}
