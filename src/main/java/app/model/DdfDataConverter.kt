/*
 * Loads a parsed DDF file into the app's database tables. fetchDataFromDDF parses the stream once
 * with DdfParser, hands the firmware version to SaveFwVersionTask, and then fills seven tables
 * from the parsed lists: groups, parameters, errors, warnings, trend, dashboard and device info
 * items. Each table loader is a sibling coroutine inside one withContext(Dispatchers.IO) block, so
 * the loaders run concurrently and the call returns only after all of them end. Every loader reads
 * the shared databaseRepos and casts its DAO to the generated implementation so it can insert one
 * row per transaction. A row that fails to convert or insert is logged under repository.tag and
 * skipped, and the rest of the file still loads.
 */
package app.model

import android.os.AsyncTask
import android.util.Log
import app.data.dao.DashboardDaoImpl
import app.data.dao.DeviceInfoDaoImpl
import app.data.dao.ErrorDaoImpl
import app.data.dao.GroupDaoImpl
import app.data.dao.ParamDaoImpl
import app.data.dao.TrendDaoImpl
import app.data.dao.WarningDaoImpl
import app.data.entity.DashboardItem
import app.data.entity.DeviceInfoItem
import app.data.entity.ErrorItem
import app.data.entity.GroupItem
import app.data.entity.ParamItem
import app.data.entity.TrendItem
import app.data.entity.WarningItem
import app.ddf.parser.DdfParser
import app.language.AppGlobals.databaseRepos
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state, only the log tag. Each call parses its own stream and writes through
 * databaseRepos.
 */
class DdfDataConverter {

    /**
     * Used only for the parse-failure log. Per-row failures are logged under repository.tag
     * instead.
     */
    private val logTag = DdfDataConverter::class.java.simpleName

    /**
     * Precondition: databaseRepos must be set before the loaders run, because each loader reads it
     * with !! outside its per-row try. A null there throws NullPointerException in that child
     * coroutine, which cancels the sibling loaders and makes this call throw. This method never
     * closes the stream itself.
     */
    suspend fun fetchDataFromDDF(inputStreamFromFile: InputStream) {
        // withContext waits for every coroutine launched in its block. So when fetchDataFromDDF
        // returns, each table loader has finished its whole list, with every row either written or
        // logged as a failure.
        withContext(Dispatchers.IO) {
            val ddfData = DdfParser()
            // A parse failure is logged and passed on to the caller as an IOException, and no table
            // load or version save runs.
            try {
                ddfData.parse(inputStreamFromFile)
            } catch (e: Exception) {
                Log.d(logTag, "fetchDataFromDDF: ${e.message}")
                // When a non-IO exception is wrapped, it stays reachable as the cause of the new
                // IOException.
                throw e as? IOException ?: IOException(e)
            }
            // Store the firmware version read from the DDF
            launch {
                // executeOnExecutor returns at once, so this launch ends immediately. withContext
                // therefore does not wait for the version save, which may still be running after
                // fetchDataFromDDF returns.
                SaveFwVersionTask(ddfData.firmwareVersion).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

            launch {
                // Within this table, rows are inserted in list order. The seven table loaders run
                // concurrently, so their inserts interleave with one another.
                for (index in 0 until ddfData.groups.size) {
                    val group = ddfData.groups[index]
                    // The !! sits outside the try, so a null repository is not caught and logged
                    // the way a bad row is.
                    val repository = databaseRepos!!
                    try {
                        // Group numbers are stored with at least two digits
                        var groupNo = group.param
                        if (groupNo.length < 2) {
                            groupNo = "0" + group.param
                        }
                        // Outside zh_TW and zh_CN, the English name loses its first two characters
                        // and any surrounding spaces. For example, "01 Basic" becomes "Basic".
                        val groupName = when (repository.locale) {
                            "zh_TW" -> group.name_CHT
                            "zh_CN" -> group.name_CHS
                            else -> group.name.drop(2).trim()
                        }
                        // A non-numeric param throws NumberFormatException here, and the group is
                        // logged and skipped. For a param of "5", the id is 5 and groupNo is "05".
                        val groupId = group.param.toInt()
                        val item = GroupItem(groupId, groupNo, groupName, group.paramNo)
                        // The cast is inside the try. If the DAO has another type, every group is
                        // logged as a bad row and the loop still runs to the end.
                        val groupDao = repository.driveDao as GroupDaoImpl
                        groupDao.database.assertNotSuspendingTransaction()
                        // Each row gets its own transaction. endTransaction in the finally block
                        // commits only if setTransactionSuccessful has run, so a failed insert
                        // rolls back just that row, and earlier rows stay written.
                        groupDao.database.beginTransaction()
                        try {
                            groupDao.insertionAdapter.insert(item)
                            groupDao.database.setTransactionSuccessful()
                        } finally {
                            groupDao.database.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.tag,
                            "insertGroup: ${group.param} group is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.params.size) {
                    val param = ddfData.params[index]
                    val repository = databaseRepos!!
                    // A param with an empty id is skipped without any log entry.
                    if (param.id != "") {
                        try {
                            // Values are hex strings such as "0x1F"; unparsable ones count as 0
                            val defaultHex = param.def.substringAfter('x')
                            val defaultValue =
                                (if (defaultHex.toLongOrNull(16) == null) 0L else defaultHex.toLong(16)).toDouble()
                            // Unlike the default, a min or max without 'x' falls back to "x",
                            // which never parses as hex, so "10" gives 0.0 here. Text beyond the
                            // Long range, such as sixteen F digits, also makes toLongOrNull return
                            // null and yields 0.0.
                            val minHex = param.min.substringAfter('x', "x")
                            val minValue =
                                (if (minHex.toLongOrNull(16) == null) 0L else minHex.toLong(16)).toDouble()
                            val maxHex = param.max.substringAfter('x', "x")
                            val maxValue =
                                (if (maxHex.toLongOrNull(16) == null) 0L else maxHex.toLong(16)).toDouble()
                            val groupNo = repository.formatErrorCode(param.id)
                            // A non-numeric id throws here, and the param is logged and skipped
                            // after its values were already computed.
                            val paramId = param.id.toInt()
                            // defaultValue fills two positions of the item: the default and a
                            // second value slot after the address.
                            val item = ParamItem(
                                paramId,
                                groupNo,
                                param.name,
                                param.type,
                                param.size,
                                param.field,
                                param.unitName,
                                param.paramAttr,
                                param.cmdAttr,
                                param.fieldAttr,
                                minValue,
                                maxValue,
                                defaultValue,
                                param.address,
                                defaultValue,
                                param.paramItems
                            )
                            // The cast is inside the try, so a DAO of another type is logged per
                            // param instead of ending the loader.
                            val paramDao = repository.paramDao as ParamDaoImpl
                            paramDao.database.assertNotSuspendingTransaction()
                            paramDao.database.beginTransaction()
                            try {
                                paramDao.insertionAdapter.insert(item)
                                paramDao.database.setTransactionSuccessful()
                            } finally {
                                paramDao.database.endTransaction()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                repository.tag,
                                "insertParam: ${param.id} parameter is wrongly parsed, ${e.message}"
                            )
                        }
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.errors.size) {
                    val error = ddfData.errors[index]
                    val repository = databaseRepos!!
                    try {
                        // A message name without 'x' becomes "x", so toLong throws, and the error
                        // row is logged and skipped. "0x1A" gives 26.
                        val codeHex = error.messageName.substringAfter('x', "x")
                        // toLong accepts values above the Int range. The later toInt keeps only
                        // the low 32 bits, so "0x1FFFFFFFF" is stored as -1.
                        val codeValue = codeHex.toLong(16)
                        val title = when (repository.locale) {
                            "zh_TW" -> error.messageName_CHT
                            "zh_CN" -> error.messageName_CHS
                            else -> error.descrName
                        }
                        val description = when (repository.locale) {
                            "zh_TW" -> error.detailName_CHT
                            "zh_CN" -> error.detailName_CHS
                            else -> error.detailName
                        }
                        val cause = when (repository.locale) {
                            "zh_TW" -> error.solutionName_CHT
                            "zh_CN" -> error.solutionName_CHS
                            else -> error.solutionName
                        }
                        val action = when (repository.locale) {
                            "zh_TW" -> error.alarmContentName_CHT
                            "zh_CN" -> error.alarmContentName_CHS
                            else -> error.alarmContentName
                        }
                        val remark = when (repository.locale) {
                            "zh_TW" -> error.alarmReasonName_CHT
                            "zh_CN" -> error.alarmReasonName_CHS
                            else -> error.alarmReasonName
                        }
                        // Every text field follows repository.locale. The localized title fills
                        // two fields.
                        val item = ErrorItem(
                            error.code,
                            error.messageName,
                            codeValue.toInt(),
                            title,
                            title,
                            description,
                            cause,
                            action,
                            remark
                        )
                        // Like the other loaders, this uses one transaction per row, so a failed
                        // error insert undoes only that row.
                        val errorDao = repository.errorDao as ErrorDaoImpl
                        errorDao.database.assertNotSuspendingTransaction()
                        errorDao.database.beginTransaction()
                        try {
                            errorDao.insertionAdapter.insert(item)
                            errorDao.database.setTransactionSuccessful()
                        } finally {
                            errorDao.database.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.tag,
                            "insertError: ${error.code} error is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.warnings.size) {
                    val warning = ddfData.warnings[index]
                    val repository = databaseRepos!!
                    try {
                        // Codes are parsed as in the error loader: a name without 'x' throws and
                        // skips the warning, and "0x0A" gives 10.
                        val codeHex = warning.messageName.substringAfter('x', "x")
                        val codeValue = codeHex.toLong(16)
                        // Only the title follows repository.locale. detailName and warningName are
                        // stored as read, whatever the locale.
                        val title = when (repository.locale) {
                            "zh_TW" -> warning.messageName_CHT
                            "zh_CN" -> warning.messageName_CHS
                            else -> warning.descrName
                        }
                        // The raw messageName is stored next to its numeric value, so both forms
                        // of the code are kept.
                        val item = WarningItem(
                            warning.code,
                            warning.messageName,
                            codeValue.toInt(),
                            title,
                            warning.detailName,
                            warning.warningName
                        )
                        val warningDao = repository.warningDao as WarningDaoImpl
                        warningDao.database.assertNotSuspendingTransaction()
                        warningDao.database.beginTransaction()
                        try {
                            warningDao.insertionAdapter.insert(item)
                            warningDao.database.setTransactionSuccessful()
                        } finally {
                            warningDao.database.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.tag,
                            "insertWarning: ${warning.code} warning is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.normalItems.size) {
                    val trendParam = ddfData.normalItems[index]
                    val repository = databaseRepos!!
                    try {
                        // A resolution below 1 (e.g. "0.01") gives the number of decimal places
                        val decimals = if (trendParam.scale.toDouble() < 1.0) {
                            val separator = DecimalFormatSymbols.getInstance(Locale.ENGLISH).decimalSeparator
                            trendParam.scale.substringAfterLast(separator).length
                        } else {
                            0
                        }
                        // The decimal count is at most the length of the scale text, and it is
                        // narrowed to a Byte for storage.
                        val item = TrendItem(
                            trendParam.name,
                            trendParam.label,
                            trendParam.address,
                            decimals.toByte(),
                            trendParam.unit
                        )
                        // Trend rows are written through repository.logDao. The cast is checked
                        // inside the try, like the other loaders.
                        val trendDao = repository.logDao as TrendDaoImpl
                        trendDao.database.assertNotSuspendingTransaction()
                        trendDao.database.beginTransaction()
                        try {
                            trendDao.insertionAdapter.insert(item)
                            trendDao.database.setTransactionSuccessful()
                        } finally {
                            trendDao.database.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.tag,
                            "insertTrendData: ${trendParam.name} trend param is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }

            launch {
                for (index in 0 until ddfData.dashBoardItems.size) {
                    val dashboardParam = ddfData.dashBoardItems[index]
                    val repository = databaseRepos!!
                    try {
                        // A name such as "Item-7" gives the id "7". A name without the prefix is
                        // kept whole.
                        val itemId = dashboardParam.name.removePrefix("Item-")
                        // A unit of "N/A" is stored as an empty string. Any other unit is stored
                        // unchanged.
                        val unit = if (dashboardParam.unit == "N/A") "" else dashboardParam.unit
                        // This uses the same decimal rule as the trend loader: "0.001" gives 3,
                        // and a scale of 1 or more gives 0.
                        val decimals = if (dashboardParam.scale.toDouble() < 1.0) {
                            val separator = DecimalFormatSymbols.getInstance(Locale.ENGLISH).decimalSeparator
                            dashboardParam.scale.substringAfterLast(separator).length
                        } else {
                            0
                        }
                        // The last field is always set to the fixed text "..." when the row is
                        // inserted.
                        val item = DashboardItem(
                            itemId,
                            dashboardParam.label,
                            dashboardParam.address,
                            decimals.toByte(),
                            unit,
                            "..."
                        )
                        // Dashboard rows are written through repository.historyDao, cast to
                        // DashboardDaoImpl inside the try, one transaction per row.
                        val dashboardDao = repository.historyDao as DashboardDaoImpl
                        dashboardDao.database.assertNotSuspendingTransaction()
                        dashboardDao.database.beginTransaction()
                        try {
                            dashboardDao.insertionAdapter.insert(item)
                            dashboardDao.database.setTransactionSuccessful()
                        } finally {
                            dashboardDao.database.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.tag,
                            "insertDashboard:${dashboardParam.name} dashboard parameter is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }

            launch {
                for (index in 0 until ddfData.deviceInfoItems.size) {
                    val deviceInfoParam = ddfData.deviceInfoItems[index]
                    val repository = databaseRepos!!
                    try {
                        // Device info rows are built the same way as dashboard rows: the "Item-"
                        // prefix is removed, "N/A" becomes an empty unit, decimals come from the
                        // scale, and the last field is "...".
                        val itemId = deviceInfoParam.name.removePrefix("Item-")
                        val unit = if (deviceInfoParam.unit == "N/A") "" else deviceInfoParam.unit
                        val decimals = if (deviceInfoParam.scale.toDouble() < 1.0) {
                            val separator = DecimalFormatSymbols.getInstance(Locale.ENGLISH).decimalSeparator
                            deviceInfoParam.scale.substringAfterLast(separator).length
                        } else {
                            0
                        }
                        val item = DeviceInfoItem(
                            itemId, deviceInfoParam.label,
                            deviceInfoParam.address, decimals.toByte(),
                            unit, "..."
                        )
                        // Device info rows are written through repository.cacheDao. A failure here
                        // is logged under repository.tag and the loop moves on to the next item.
                        val deviceInfoDao = repository.cacheDao as DeviceInfoDaoImpl
                        deviceInfoDao.database.assertNotSuspendingTransaction()
                        deviceInfoDao.database.beginTransaction()
                        try {
                            deviceInfoDao.insertionAdapter.insert(item)
                            deviceInfoDao.database.setTransactionSuccessful()
                        } finally {
                            deviceInfoDao.database.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.tag,
                            "insertDeviceInfo:${deviceInfoParam.name} device info parameter is wrongly parsed, ${e.message}"
                        )
                    }
                }

            }

        }
    }
}
