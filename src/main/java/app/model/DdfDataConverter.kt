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
import app.language.databaseRepos
import java.io.InputStream
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DdfDataConverter {

    private val logTag = DdfDataConverter::class.java.simpleName

    /**
     * Parses one DDF stream and writes its groups, params, errors, warnings, trend, dashboard and
     * device info items to their tables. The table loads run as sibling coroutines on
     * Dispatchers.IO, and the call returns only once all of them finish. The version save runs on
     * the AsyncTask pool and is not awaited.
     */
    suspend fun fetchDataFromDDF(inputStreamFromFile: InputStream) {
        withContext(Dispatchers.IO) {
            val ddfData = DdfParser()
            // A parse failure is only logged. The loads below still run on whatever the parser
            // holds, so a bad file can leave the tables partly filled or untouched.
            try {
                ddfData.parse(inputStreamFromFile)
            } catch (e: Exception) {
                Log.d(logTag, "fetchDataFromDDF: ${e.message}")
            }
            // Store the firmware version read from the DDF
            launch {
                SaveVersionTask(ddfData.firmwareVersion).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

            launch {
                for (index in 0 until ddfData.groups.size) {
                    val group = ddfData.groups[index]
                    val repository = databaseRepos
                    try {
                        // Group numbers are stored with at least two digits
                        var groupNo = group.groupNo
                        if (groupNo.length < 2) {
                            groupNo = "0" + group.groupNo
                        }
                        val groupName = when (repository.language) {
                            "zh_TW" -> group.nameZhTw
                            "zh_CN" -> group.nameZhCn
                            else -> group.nameEn.drop(2).trim()
                        }
                        // The id comes from the unpadded number, so "5" gives groupNo "05" and id
                        // 5. A non-numeric number throws, and the row is logged and skipped.
                        val groupId = group.groupNo.toInt()
                        val item = GroupItem(groupId, groupNo, groupName, group.paramRange)
                        val groupDao = repository.groupDao as GroupDaoImpl
                        // The DAO's private insert path is used, with the transaction handled
                        // here. If the insert throws, endTransaction runs without success and
                        // rolls that single row back.
                        groupDao.db.assertNotSuspendingTransaction()
                        groupDao.db.beginTransaction()
                        try {
                            groupDao.insertionAdapter.insert(item)
                            groupDao.db.setTransactionSuccessful()
                        } finally {
                            groupDao.db.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.logTag,
                            "insertGroup: ${group.groupNo} group is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.params.size) {
                    val param = ddfData.params[index]
                    val repository = databaseRepos
                    // Params with an empty number are skipped without any log entry.
                    if (param.paramNo != "") {
                        try {
                            // Values are hex strings such as "0x1F"; unparsable ones count as 0
                            val defaultHex = param.defaultHex.substringAfter('x')
                            val defaultValue =
                                (if (defaultHex.toLongOrNull(16) == null) 0L else defaultHex.toLong(16)).toDouble()
                            val minHex = param.minHex.substringAfter('x', "x")
                            val minValue =
                                (if (minHex.toLongOrNull(16) == null) 0L else minHex.toLong(16)).toDouble()
                            val maxHex = param.maxHex.substringAfter('x', "x")
                            val maxValue =
                                (if (maxHex.toLongOrNull(16) == null) 0L else maxHex.toLong(16)).toDouble()
                            // A non-numeric paramNo throws here or on the next line, and the row
                            // is logged and skipped.
                            val groupNo = repository.groupNumberOf(param.paramNo)
                            val paramId = param.paramNo.toInt()
                            val item = ParamItem(
                                paramId,
                                groupNo,
                                param.name,
                                param.unit,
                                param.attribute,
                                param.description,
                                param.descriptionZhTw,
                                param.descriptionZhCn,
                                param.nameZhTw,
                                param.nameZhCn,
                                minValue,
                                maxValue,
                                defaultValue,
                                param.note,
                                defaultValue,
                                param.options
                            )
                            val paramDao = repository.paramDao as ParamDaoImpl
                            paramDao.db.assertNotSuspendingTransaction()
                            paramDao.db.beginTransaction()
                            try {
                                paramDao.insertionAdapter.insert(item)
                                paramDao.db.setTransactionSuccessful()
                            } finally {
                                paramDao.db.endTransaction()
                            }
                        } catch (e: Exception) {
                            Log.d(
                                repository.logTag,
                                "insertParam: ${param.paramNo} parameter is wrongly parsed, ${e.message}"
                            )
                        }
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.errors.size) {
                    val error = ddfData.errors[index]
                    val repository = databaseRepos
                    try {
                        // Unlike params, a code without 'x' becomes "x", fails to parse, and drops
                        // the whole error row.
                        val codeHex = error.code.substringAfter('x', "x")
                        val codeValue = codeHex.toLong(16)
                        val title = when (repository.language) {
                            "zh_TW" -> error.titleZhTw
                            "zh_CN" -> error.titleZhCn
                            else -> error.title
                        }
                        val description = when (repository.language) {
                            "zh_TW" -> error.descriptionZhTw
                            "zh_CN" -> error.descriptionZhCn
                            else -> error.description
                        }
                        val cause = when (repository.language) {
                            "zh_TW" -> error.causeZhTw
                            "zh_CN" -> error.causeZhCn
                            else -> error.cause
                        }
                        val action = when (repository.language) {
                            "zh_TW" -> error.actionZhTw
                            "zh_CN" -> error.actionZhCn
                            else -> error.action
                        }
                        val remark = when (repository.language) {
                            "zh_TW" -> error.remarkZhTw
                            "zh_CN" -> error.remarkZhCn
                            else -> error.remark
                        }
                        // Every text field follows repository.language. The localized title fills
                        // two fields.
                        val item = ErrorItem(
                            error.symbol,
                            error.code,
                            codeValue.toInt(),
                            title,
                            title,
                            description,
                            cause,
                            action,
                            remark
                        )
                        val errorDao = repository.errorDao as ErrorDaoImpl
                        errorDao.db.assertNotSuspendingTransaction()
                        errorDao.db.beginTransaction()
                        try {
                            errorDao.insertionAdapter.insert(item)
                            errorDao.db.setTransactionSuccessful()
                        } finally {
                            errorDao.db.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.logTag,
                            "insertError: ${error.symbol} error is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.warnings.size) {
                    val warning = ddfData.warnings[index]
                    val repository = databaseRepos
                    try {
                        val codeHex = warning.code.substringAfter('x', "x")
                        // A code without 'x' throws here, and the warning is logged and skipped.
                        val codeValue = codeHex.toLong(16)
                        val title = when (repository.language) {
                            "zh_TW" -> warning.titleZhTw
                            "zh_CN" -> warning.titleZhCn
                            else -> warning.title
                        }
                        // Only the title is localized. Cause and action always come from the
                        // default-language fields.
                        val item = WarningItem(
                            warning.symbol,
                            warning.code,
                            codeValue.toInt(),
                            title,
                            warning.cause,
                            warning.action
                        )
                        val warningDao = repository.warningDao as WarningDaoImpl
                        warningDao.db.assertNotSuspendingTransaction()
                        warningDao.db.beginTransaction()
                        try {
                            warningDao.insertionAdapter.insert(item)
                            warningDao.db.setTransactionSuccessful()
                        } finally {
                            warningDao.db.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.logTag,
                            "insertWarning: ${warning.symbol} warning is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }
            launch {
                for (index in 0 until ddfData.normalItems.size) {
                    val trendParam = ddfData.normalItems[index]
                    val repository = databaseRepos
                    try {
                        // A resolution below 1 (e.g. "0.01") gives the number of decimal places
                        val decimals = if (trendParam.resolution.toDouble() < 1.0) {
                            val separator = DecimalFormatSymbols.getInstance(Locale.ENGLISH).decimalSeparator
                            trendParam.resolution.substringAfterLast(separator).length
                        } else {
                            0
                        }
                        // The decimals count is narrowed to a Byte here.
                        val item = TrendItem(
                            trendParam.itemId,
                            trendParam.name,
                            trendParam.address,
                            decimals.toByte(),
                            trendParam.unit
                        )
                        val trendDao = repository.trendDao as TrendDaoImpl
                        trendDao.db.assertNotSuspendingTransaction()
                        trendDao.db.beginTransaction()
                        try {
                            trendDao.insertionAdapter.insert(item)
                            trendDao.db.setTransactionSuccessful()
                        } finally {
                            trendDao.db.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.logTag,
                            "insertTrendData: ${trendParam.itemId} trend param is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }

            launch {
                for (index in 0 until ddfData.dashBoardItems.size) {
                    val dashboardParam = ddfData.dashBoardItems[index]
                    val repository = databaseRepos
                    try {
                        // "Item-12" becomes "12". Ids without the prefix are kept unchanged.
                        val itemId = dashboardParam.itemId.removePrefix("Item-")
                        // "N/A" is stored as an empty unit.
                        val unit = if (dashboardParam.unit == "N/A") "" else dashboardParam.unit
                        // Same rule as the trend items, so "0.001" gives 3 decimals.
                        val decimals = if (dashboardParam.resolution.toDouble() < 1.0) {
                            val separator = DecimalFormatSymbols.getInstance(Locale.ENGLISH).decimalSeparator
                            dashboardParam.resolution.substringAfterLast(separator).length
                        } else {
                            0
                        }
                        val item = DashboardItem(
                            itemId,
                            dashboardParam.name,
                            dashboardParam.address,
                            decimals.toByte(),
                            unit,
                            "..."
                        )
                        val dashboardDao = repository.dashboardDao as DashboardDaoImpl
                        dashboardDao.db.assertNotSuspendingTransaction()
                        dashboardDao.db.beginTransaction()
                        try {
                            dashboardDao.insertionAdapter.insert(item)
                            dashboardDao.db.setTransactionSuccessful()
                        } finally {
                            dashboardDao.db.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.logTag,
                            "insertDashboard:${dashboardParam.itemId} dashboard parameter is wrongly parsed, ${e.message}"
                        )
                    }
                }
            }

            launch {
                for (index in 0 until ddfData.deviceInfoItems.size) {
                    val deviceInfoParam = ddfData.deviceInfoItems[index]
                    val repository = databaseRepos
                    try {
                        // Ids and units are normalized the same way as dashboard items.
                        val itemId = deviceInfoParam.itemId.removePrefix("Item-")
                        val unit = if (deviceInfoParam.unit == "N/A") "" else deviceInfoParam.unit
                        // Same rule as the trend items, so "0.1" gives 1 decimal.
                        val decimals = if (deviceInfoParam.resolution.toDouble() < 1.0) {
                            val separator = DecimalFormatSymbols.getInstance(Locale.ENGLISH).decimalSeparator
                            deviceInfoParam.resolution.substringAfterLast(separator).length
                        } else {
                            0
                        }
                        val item = DeviceInfoItem(
                            itemId, deviceInfoParam.name,
                            deviceInfoParam.address, decimals.toByte(),
                            unit, "..."
                        )
                        val deviceInfoDao = repository.deviceInfoDao as DeviceInfoDaoImpl
                        deviceInfoDao.db.assertNotSuspendingTransaction()
                        deviceInfoDao.db.beginTransaction()
                        try {
                            deviceInfoDao.insertionAdapter.insert(item)
                            deviceInfoDao.db.setTransactionSuccessful()
                        } finally {
                            deviceInfoDao.db.endTransaction()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            repository.logTag,
                            "insertDeviceInfo:${deviceInfoParam.itemId} device info parameter is wrongly parsed, ${e.message}"
                        )
                    }
                }

            }

        }
    }
}
