// Stand-in for the unavailable de.raphaelebner.roomdatabasebackup library, written from this app's
// calls. Backup copies the Room database file to a file the user picks; restore copies the rows of
// a picked backup back into the open database.
package de.raphaelebner.roomdatabasebackup.core

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.room.RoomDatabase
import java.io.File

class RoomBackup(var context: Context) {

    companion object {
        const val BACKUP_FILE_LOCATION_CUSTOM_DIALOG = 1
    }

    private lateinit var database: RoomDatabase
    private lateinit var backupFileName: String
    private var onCompleteListener: ((success: Boolean, message: String, exitCode: Int) -> Unit)? = null
    private lateinit var backupLauncher: ActivityResultLauncher<String>
    private lateinit var restoreLauncher: ActivityResultLauncher<Array<String>>

    init {
        // Launchers must be registered before the activity starts, so this runs in onCreate.
        (context as? ComponentActivity)?.let { activity ->
            backupLauncher = activity.registerForActivityResult(
                ActivityResultContracts.CreateDocument("application/octet-stream")
            ) { uri -> if (uri == null) complete(false, "No file was chosen", 1) else backupTo(uri) }
            restoreLauncher = activity.registerForActivityResult(
                ActivityResultContracts.OpenDocument()
            ) { uri -> if (uri == null) complete(false, "No file was chosen", 1) else restoreFrom(uri) }
        }
    }

    /**
     * Only the custom dialog location exists here: the user always picks the file.
     */
    fun backupLocation(backupLocation: Int): RoomBackup = this

    fun database(database: RoomDatabase): RoomBackup {
        this.database = database
        return this
    }

    fun customBackupFileName(customBackupFileName: String): RoomBackup {
        backupFileName = customBackupFileName
        return this
    }

    fun onCompleteListener(listener: (success: Boolean, message: String, exitCode: Int) -> Unit): RoomBackup {
        onCompleteListener = listener
        return this
    }

    fun backup() {
        backupLauncher.launch(backupFileName)
    }

    fun restore() {
        restoreLauncher.launch(arrayOf("*/*"))
    }

    /**
     * Starts the intent as a new task and finishes the current activity; the process stays.
     */
    fun restartApp(restartIntent: Intent) {
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(restartIntent)
        (context as? Activity)?.finish()
    }

    private fun backupTo(uri: Uri) {
        try {
            // The checkpoint moves the write-ahead log into the database file before it is copied.
            database.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
            val file = context.getDatabasePath(database.openHelper.databaseName)
            context.contentResolver.openOutputStream(uri)!!.use { output ->
                file.inputStream().use { it.copyTo(output) }
            }
            complete(true, "Backup success", 0)
        } catch (e: Exception) {
            complete(false, "Backup failed: ${e.message}", 2)
        }
    }

    /**
     * The rows are copied into the open database, because a closed Room database can't be opened
     * again in the same process.
     */
    private fun restoreFrom(uri: Uri) {
        val copy = File(context.cacheDir, "restore.db")
        try {
            context.contentResolver.openInputStream(uri)!!.use { input ->
                copy.outputStream().use { input.copyTo(it) }
            }
            val db = database.openHelper.writableDatabase
            val tables = db.query(
                "SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name NOT IN (?, ?)",
                arrayOf("table", "sqlite_%", "android_metadata", "room_master_table")
            ).use { cursor -> List(cursor.count) { cursor.moveToNext(); cursor.getString(0) } }
            SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READWRITE).use { backup ->
                db.beginTransaction()
                try {
                    db.execSQL("PRAGMA defer_foreign_keys = ON")
                    for (table in tables) {
                        db.delete(table, null, null)
                        backup.query(table, null, null, null, null, null, null).use { rows ->
                            while (rows.moveToNext()) {
                                val values = ContentValues()
                                DatabaseUtils.cursorRowToContentValues(rows, values)
                                db.insert(table, SQLiteDatabase.CONFLICT_ABORT, values)
                            }
                        }
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            database.invalidationTracker.refreshVersionsAsync()
            complete(true, "Restore success", 0)
        } catch (e: Exception) {
            complete(false, "Restore failed: ${e.message}", 2)
        } finally {
            SQLiteDatabase.deleteDatabase(copy)
        }
    }

    private fun complete(success: Boolean, message: String, exitCode: Int) {
        onCompleteListener?.invoke(success, message, exitCode)
    }
}
