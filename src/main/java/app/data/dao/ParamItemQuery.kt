package app.data.dao

import app.data.entity.ParamItem
import app.ddf.parser.model.ParamItemData
import java.util.concurrent.Callable

/**
 * Maps at most the first row of the query to a ParamItem, and returns null when the cursor has no
 * rows.
 */
class ParamItemQuery(
    val database: ParamDaoImpl,
    val query: z.t.i
) : Callable<ParamItem?> {
    override fun call(): ParamItem? {
        val v = z.t.o.b.a(database.database, query, false, null)
        try {
            // Column positions are resolved by name once, before the row is read.
            val tV1 = z.r.u.j.b.f(v, "paramId")
            val tV2 = z.r.u.j.b.f(v, "paramShowId")
            val tV3 = z.r.u.j.b.f(v, "Name")
            val tV4 = z.r.u.j.b.f(v, "Type")
            val tV5 = z.r.u.j.b.f(v, "Size")
            val tV6 = z.r.u.j.b.f(v, "Field")
            val tV7 = z.r.u.j.b.f(v, "UnitName")
            val tV8 = z.r.u.j.b.f(v, "ParamAttr")
            val tV9 = z.r.u.j.b.f(v, "CmdAttr")
            val tV10 = z.r.u.j.b.f(v, "FieldAttr")
            val tV11 = z.r.u.j.b.f(v, "Min")
            val tV12 = z.r.u.j.b.f(v, "Max")
            val tV13 = z.r.u.j.b.f(v, "Default")
            val tV14 = z.r.u.j.b.f(v, "Address")
            val tV15 = z.r.u.j.b.f(v, "AddressValue")
            val tV16 = z.r.u.j.b.f(v, "SubParamList")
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
                val _tmpSubParamList: List<ParamItemData>
                // the sub-parameter list is stored as a JSON array
                _tmpSubParamList = (com.google.gson.Gson().fromJson(
                    _tmpSubParamJson,
                    Array<ParamItemData>::class.java
                ) as Array<ParamItemData>).toList()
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
            // The finally still closes the cursor here, and also when reading or parsing throws.
            return _tmpResult
        } finally {
            v.close()
        }
    }

    /**
     * Ties query.g() to garbage collection of this object rather than to each call(), so call()
     * can run more than once on the same query.
     */
    fun finalize() {
        query.g()
    }

}
