package app.pump.ui

import androidx.room.Room
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Creates the shared "ddf_db" Room database if needed and empties its tables on the IO dispatcher.
class QipDbInitCoroutine(
    private val scope: CoroutineScope,
    private val owner: DdfDownloadObserver,
) {
    /**
     * Runs on the IO dispatcher, off the main thread.
     */
    fun start() = scope.launch(Dispatchers.IO) {
        val appCompatActivity = owner.activity
        // Application context, not the activity, because the singleton database outlives any one
        // activity.
        val appContext = appCompatActivity.applicationContext
        // Double-checked creation of the singleton database instance
        if (DDFRoomDatabase.instance == null) {
            // The second null check under the class lock stops two coroutines from each building
            // an instance.
            synchronized(DDFRoomDatabase::class.java) {
                if (DDFRoomDatabase.instance == null) {
                    // On a schema version change with no migration, Room drops and recreates the
                    // tables, so stored data is lost.
                    DDFRoomDatabase.instance = Room.databaseBuilder(
                        appContext,
                        DDFRoomDatabase::class.java,
                        "ddf_db",
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
        }
        // Runs on every start, whether or not this call created the instance.
        DDFRoomDatabase.instance!!.deleteTables()
    }
}
