/*
 * Launches a job on the IO dispatcher that makes sure the process-wide Room database exists, built
 * from the activity's application context, and then calls deleteTables on it. The returned Job
 * lets the caller wait for or cancel that work.
 */
package app.elevator

import androidx.room.Room
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ParseTempQipDbCoroutine(_observer: DdfDownloadObserver) {

    private val observer = _observer

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            // Lazily create the shared database instance
            if (DDFRoomDatabase.instance == null) {
                synchronized(DDFRoomDatabase::class.java) {
                    // The second null check inside the lock stops two coroutines that both passed
                    // the first check from each building a database.
                    if (DDFRoomDatabase.instance == null) {
                        DDFRoomDatabase.instance = Room.databaseBuilder(observer.activity.applicationContext, DDFRoomDatabase::class.java, "ddf_db")
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            DDFRoomDatabase.instance!!.deleteTables()
        }
    }
}
