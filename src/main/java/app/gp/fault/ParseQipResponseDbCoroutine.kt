/*
 * Launches an IO-dispatcher job that builds the shared Room database the first time it is needed,
 * using the activity's application context, and then calls deleteTables on that instance. The
 * returned Job lets callers await or cancel that work.
 */
package app.gp.fault

import androidx.room.Room
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ParseQipResponseDbCoroutine(_observer: DdfDownloadObserver) {

    private val observer = _observer

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            // Lazily create the shared database instance
            if (DDFRoomDatabase.instance == null) {
                synchronized(DDFRoomDatabase::class.java) {
                    // Rechecking after taking the class lock means a coroutine that waited on the
                    // lock reuses the instance another one just built.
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
