/*
 * Maps the first row of a prepared Room query to a ParamItem entity. call() runs the query against
 * the database held by the ParamDaoImpl, resolves the sixteen columns by name and copies each
 * column into a local. It then builds the entity, decoding the SubParamList column from a JSON
 * array with Gson. As a Callable it can run on a worker thread, and it returns null when the query
 * finds no row.
 */
package app.data.dao

import app.data.entity.ParamItem
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable

class ParamItemQuery(
    val database: ParamDaoImpl,
    val query: RoomSQLiteQuery
) : Callable<ParamItem?> {
    override fun call(): ParamItem? {
        // The null argument passes no cancellation signal, so a started query runs to completion.
        val v = androidx.room.util.query(database.database, query, false, null)
        try {
            // Each lookup throws IllegalArgumentException when the result lacks that column, so a
            // schema mismatch fails before any row is read.
            val tV1 = getColumnIndexOrThrow(v, "paramId")
            val tV2 = getColumnIndexOrThrow(v, "paramShowId")
            val tV3 = getColumnIndexOrThrow(v, "Name")
            val tV4 = getColumnIndexOrThrow(v, "Type")
            val tV5 = getColumnIndexOrThrow(v, "Size")
            val tV6 = getColumnIndexOrThrow(v, "Field")
            val tV7 = getColumnIndexOrThrow(v, "UnitName")
            val tV8 = getColumnIndexOrThrow(v, "ParamAttr")
            val tV9 = getColumnIndexOrThrow(v, "CmdAttr")
            val tV10 = getColumnIndexOrThrow(v, "FieldAttr")
            val tV11 = getColumnIndexOrThrow(v, "Min")
            val tV12 = getColumnIndexOrThrow(v, "Max")
            val tV13 = getColumnIndexOrThrow(v, "Default")
            val tV14 = getColumnIndexOrThrow(v, "Address")
            val tV15 = getColumnIndexOrThrow(v, "AddressValue")
            val tV16 = getColumnIndexOrThrow(v, "SubParamList")
            // Only the first row is mapped: further rows are ignored, and an empty result goes
            // straight to null.
            val _tmpResult: ParamItem?
            if (v.moveToFirst()) {
                val _tmpId: Int
                _tmpId = v.getInt(tV1)
                val _tmpParamShowId: String?
                _tmpParamShowId = v.getString(tV2)
                val _tmpName: String?
                _tmpName = v.getString(tV3)
                val _tmpType: String?
                _tmpType = v.getString(tV4)
                val _tmpSize: String?
                _tmpSize = v.getString(tV5)
                val _tmpField: String?
                _tmpField = v.getString(tV6)
                val _tmpUnit: String?
                _tmpUnit = v.getString(tV7)
                val _tmpParamAtt: String?
                _tmpParamAtt = v.getString(tV8)
                val _tmpCmdAtt: String?
                _tmpCmdAtt = v.getString(tV9)
                val _tmpFieldAtt: String?
                _tmpFieldAtt = v.getString(tV10)
                // Android cursors return 0.0 for a NULL column here, so a missing Min, Max,
                // Default or AddressValue reads as zero.
                val _tmpMin: Double
                _tmpMin = v.getDouble(tV11)
                val _tmpMax: Double
                _tmpMax = v.getDouble(tV12)
                val _tmpDefFault: Double
                _tmpDefFault = v.getDouble(tV13)
                val _tmpAddress: String?
                _tmpAddress = v.getString(tV14)
                val _tmpAddrValue: Double
                _tmpAddrValue = v.getDouble(tV15)
                val _tmpSubParamJson: String
                _tmpSubParamJson = v.getString(tV16)
                // Gson fills an array of the parser's ParamItem, then toList copies it into a
                // list, so a stored "[]" gives an empty list.
                val _tmpSubParamList: List<app.ddf.parser.ParamItem>
                // the sub-parameter list is stored as a JSON array
                _tmpSubParamList = (com.google.gson.Gson().fromJson(
                    _tmpSubParamJson,
                    Array<app.ddf.parser.ParamItem>::class.java
                ) as Array<app.ddf.parser.ParamItem>).toList()
                // The constructor arguments follow the order of the column lookups above, so a new
                // column has to be added in both places.
                _tmpResult = ParamItem(
                    _tmpId,
                    _tmpParamShowId,
                    _tmpName,
                    _tmpType,
                    _tmpSize,
                    _tmpField,
                    _tmpUnit,
                    _tmpParamAtt,
                    _tmpCmdAtt,
                    _tmpFieldAtt,
                    _tmpMin,
                    _tmpMax,
                    _tmpDefFault,
                    _tmpAddress,
                    _tmpAddrValue,
                    _tmpSubParamList
                )
            } else {
                _tmpResult = null
            }
            return _tmpResult
        } finally {
            // Closing in finally frees the cursor even when a column lookup or the JSON decode
            // throws.
            v.close()
        }
    }

    /**
     * Ties query.release() to garbage collection of this object rather than to each call(), so call()
     * can run more than once on the same query.
     */
    fun finalize() {
        query.release()
    }

}
