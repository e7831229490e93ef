/*
 * Reads and writes a fixed-width text table of parameter groups, with '|' between columns.
 * parseGroups skips two header lines and treats the third line, and every later line containing
 * '*', as the start of a group. Every other non-empty line becomes a ViewParameterDetails added to
 * the current group. writeParamFile writes one info line, a column heading, then for each group a
 * '*'-filled group row followed by one row per parameter; the '*' is what lets parseGroups
 * recognise group rows. Both functions rely on the "NN-NN" paramNo form, since the writer derives
 * each address from it.
 */
package app.export

import app.viewdetails.ViewGroupDetails
import app.viewdetails.ViewParameterDetails
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * Builds the group list in file order, reading line by line until end of file or the first empty
 * line. Exceptions from opening, reading or parsing (for example a malformed number) reach the
 * caller after the finally block closes the reader.
 */
fun parseGroups(filePath: String): ArrayList<ViewGroupDetails> {
    // Holds the group being filled; it is only added to groupObjList when the next group row
    // appears, or after the loop ends.
    var groupObj = ViewGroupDetails("", "", arrayListOf())
    val groupObjList: ArrayList<ViewGroupDetails> = arrayListOf()

    // Collects the parameters of the current group until that group is closed.
    var paraList = arrayListOf<ViewParameterDetails>()
    // Kept outside the try so the finally block can close the stream even when parsing throws
    // partway through.
    var reader: BufferedReader? = null
    try {
        val fis = FileInputStream(filePath)
        val isr = InputStreamReader(fis)
        val br = BufferedReader(isr)
        reader = br

        var index1: Int
        var index2: Int
        var temp: Int
        var groupCount = 0
        var paramCount = 0
        var tempString: String

        // The first two lines are the info line and the column heading written by writeParamFile,
        // so they are discarded.
        for (i in 0..1) {
            br.readLine()
        }

        // The third line must be a group row; the first group is always numbered "00", whatever
        // the file says.
        var tempStr = br.readLine()
//    GROUP CREATION
        groupObj.groupNo = "00"
        // The group label is cut from columns 34 to 51. A row written by writeParamFile puts the
        // label at column 30 as "5 - name" or "12- name", so column 34 is where the bare name
        // starts; trailing '*', spaces and '|' are then trimmed.
        tempString = tempStr.removeRange(52, tempStr.length)
        groupObj.groupName = groupObj.groupNo + " - " + tempString.removeRange(0, 34).trimEnd('*').trimEnd(' ').trimEnd('|')
        tempStr = br.readLine()

//    PARAMETER CREATION
        while (tempStr != null && tempStr != "") {
            // Rows containing '*' are group rows; every other row is parsed as a parameter.
            if (!tempStr.contains('*')) {
                temp = 1
                index1 = 0
                // After this search and three more steps, temp is the third '|' and index2 the
                // fourth. The name is therefore the text of the fourth column (Description), after
                // the Check, Pr. No and MODBUS columns.
                index2 = tempStr.indexOf('|', temp)

                while (index1 < 3) {
                    temp = index2
                    index2 = tempStr.indexOf('|', temp + 1)
                    index1++
                }

                var paramObj =
                    ViewParameterDetails("", "", 0.0, 0.0, 0.0, 0.0, "", false, false, 0.toByte(), 0, false)

                // paramNo is the group number, '-' and a two-digit count, for example "03-07" or
                // "03-12". The writer later splits on '-' to rebuild the address.
                when {
                    paramCount < 10 -> {
                        paramObj.paramNo = groupObj.groupNo + "-0" + paramCount
                    }
                    else -> {
                        paramObj.paramNo = groupObj.groupNo + "-" + paramCount
                    }
                }

                // Columns 58 to 89 cover Data, Default and Min in the writer's layout. An 'H'
                // there means the values were written in hex (for example "001EH"), so each is
                // parsed base 16 after trimming the 'H'.
                if (tempStr.removeRange(90, tempStr.length).removeRange(0, 58).contains('H')) {
                    // Each field is cut out as the text between the '|' at temp-1 and the next '|'
                    // at index2; temp then moves just past index2 for the following column.
                    tempString = tempStr.removeRange(index2, tempStr.length)
//                PARAMETER NAME
                    paramObj.paramName = tempString.removeRange(0, temp + 1).trimEnd(' ').trimEnd('|')
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                UNIT
                    paramObj.paramUnit = tempString.trimEnd(' ').trimEnd('|').trimEnd('#')
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                PARAM VALUE
                    tempString = tempString.trimEnd(' ').trimEnd('|').trimEnd('H')
                    // Hex text is parsed as an Int and stored as a Double, so "001E" becomes 30.0.
                    paramObj.paramValue = tempString.toInt(16).toDouble()
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                Default Value
                    tempString = tempString.trimEnd(' ').trimEnd('|').trimEnd('H')
                    paramObj.paramDefVal = tempString.toInt(16).toDouble()
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                Min Value
                    tempString = tempString.trimEnd(' ').trimEnd('|').trimEnd('H')
                    paramObj.paramMinVal = tempString.toInt(16).toDouble()
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                Max Value
                    tempString = tempString.trimEnd(' ').trimEnd('|').trimEnd('H')
                    paramObj.paramMaxVal = tempString.toInt(16).toDouble()
                } else {
                    // Same column walk as the hex branch, but the four values are parsed directly
                    // as decimal numbers.
                    tempString = tempStr.removeRange(index2, tempStr.length)
//                PARAMETER NAME
                    paramObj.paramName = tempString.removeRange(0, temp + 1).trimEnd(' ').trimEnd('|')
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                UNIT
                    paramObj.paramUnit = tempString.trimEnd(' ').trimEnd('|').trimEnd('#')
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                PARAM VALUE
                    paramObj.paramValue = tempString.trimEnd(' ').trimEnd('|').toDouble()
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                Default Value
                    paramObj.paramDefVal = tempString.trimEnd(' ').trimEnd('|').toDouble()
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                Min Value
                    paramObj.paramMinVal = tempString.trimEnd(' ').trimEnd('|').toDouble()
                    temp = index2 + 1
                    index2 = tempStr.indexOf('|', temp)
                    tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                Max Value
                    paramObj.paramMaxVal = tempString.trimEnd(' ').trimEnd('|').toDouble()
                }

                // A parameter counts as modified only when its current value differs from its
                // default.
                paramObj.modified = false
                if (paramObj.paramDefVal != paramObj.paramValue) {
                    paramObj.modified = true
                }

                // Parameters start read-only and become writable only if the Writable column
                // contains a '1'.
                paramObj.readOnly = true
                temp = index2 + 1
                index2 = tempStr.indexOf('|', temp)
                tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
//                Writable
                tempString = tempString.trimEnd(' ').trimEnd('|')
                if (tempString.contains('1')) {
                    paramObj.readOnly = false
                }
                // Two more steps skip the Address column so that temp and index2 bracket the Dot
                // column.
                index1 = 0
                while (index1 < 2) {
                    temp = index2
                    index2 = tempStr.indexOf('|', temp + 1)
                    index1++
                }
                tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp + 1)
//                Decimal Point
                tempString = tempString.trimEnd(' ').trimEnd('|')
                // The Dot column must hold a plain integer that fits in a Byte, otherwise toByte
                // throws.
                paramObj.decimalPoint = tempString.toByte()

                paramObj.runSet = false
                temp = index2 + 1
                index2 = tempStr.indexOf('|', temp)
                tempString = tempStr.removeRange(index2, tempStr.length).removeRange(0, temp)
                tempString = tempString.trimEnd(' ').trimEnd('|')
                // Drops the first two characters (the "0x" the writer puts in front), leaving hex
                // digits; "0x0042" gives 0x42.
                tempString = tempString.removeRange(0, 2)
//                Attribute
                paramObj.attribute = paramObj.attribute or tempString.toInt(16)

                // runSet is set only for writable parameters whose attribute has bit 1 set, for
                // example attribute 0x0002 on a row with Writable "1".
                if (!paramObj.readOnly && paramObj.attribute and (1 shl 1) != 0) {
                    paramObj.runSet = true
                }

                paraList.add(paramObj)
                paramCount++
                index1 = 0
            } else {
                // Closing a group: its collected parameters are attached before it is stored, then
                // a fresh group and list are started.
                groupObj.paramList.addAll(paraList)
                groupObjList.add(groupObj)
                groupCount++
                paramCount = 0
                // Later groups are numbered by their position, zero-padded below 10: the second
                // group row gives "01", the eleventh "10".
                groupObj = ViewGroupDetails("", "", arrayListOf())
                when {
                    groupCount < 10 -> {
                        groupObj.groupNo = "0$groupCount"
                    }
                    else -> {
                        groupObj.groupNo = "$groupCount"
                    }
                }
                tempString = tempStr.removeRange(52, tempStr.length)
                groupObj.groupName = groupObj.groupNo + " - " + tempString.removeRange(0, 34).trimEnd('*').trimEnd(' ').trimEnd('|')
                paraList = arrayListOf()
                index1 = 0
            }
            tempStr = br.readLine()
        }
        // The last group has no following group row to close it, so it is stored here after the
        // loop.
        groupObj.paramList.addAll(paraList)
        groupObjList.add(groupObj)

        br.close()
        isr.close()
        fis.close()

        return groupObjList
    } catch (e: FileNotFoundException) {
        throw e
    } catch (e: IOException) {
        throw e
    } catch (e: Exception) {
        throw e
    } finally {
        reader?.close()
    }
}

/**
 * Writes details to filePath/fileName, creating the directory and file if needed and replacing any
 * earlier content. It returns true on success and passes exceptions on to the caller. Each row is
 * a sequence of fixed-width cells, mostly padded to nine characters and ended by '|'.
 */
fun writeParamFile(filePath: String, fileName: String, details: ArrayList<ViewGroupDetails>): Boolean {
    try {
        // Fixed values for the first line of the file, written in this order and separated by '|'.
        val genInfo: MutableList<String> = MutableList(0) { "" }
        genInfo.add("TDU004")
        genInfo.add("0.30")
        genInfo.add("1.60A")
        genInfo.add("293V")
        genInfo.add(" 2  HP")
        genInfo.add("31")

        // Column titles of the heading line; the trailing numbers are their positions, which the
        // padding loop below refers to.
        val tableHead: MutableList<String> = MutableList(0) { "" }
        tableHead.add("Check")      //0
        tableHead.add("Pr. No")     //1
        tableHead.add("MODBUS")     //2
        tableHead.add("Description")    //3
        tableHead.add("Unit")       //4
        tableHead.add("Data")       //5
        tableHead.add("Default")    //6
        tableHead.add("Min")        //7
        tableHead.add("Max")        //8
        tableHead.add("Writable")   //9
        tableHead.add("Address")    //10
        tableHead.add("Dot")        //11
        tableHead.add("Attribute")  //12

        val dir = File(filePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val txt = File("$filePath/$fileName")
        if (!txt.exists()) {
            txt.createNewFile()        //-- Create new file
        }

        var genDetails: String = ""

        // Entry 1 gets its '|' first and is then padded to eight characters, so "0.30" becomes
        // "0.30|   "; the other entries are followed directly by '|'.
        for (i in genInfo.indices) {
            when (i) {
                1 -> {
                    genDetails += (genInfo[i] + "|").padEnd(8)
                }
                else -> {
                    genDetails += genInfo[i]
                    genDetails += "|"
                }
            }
        }
        // The info line then carries the group count and, for each group, its parameter count
        // minus one.
        genDetails += details.size
        genDetails += "|"

        for (pa in details) {
            genDetails += (pa.paramList.size - 1).toString()
            genDetails += "|"
        }
        // writeText replaces the file contents, so an existing file is overwritten from this line
        // on; everything after is appended.
        txt.writeText(genDetails)

        // Each later row begins with "\r\n", so the file never ends with a line break.
        var tableHeading: String = "\r\n"
        for (i in 0..12) {
            when (i) {
                3 -> {
                    tableHeading += tableHead[i].padEnd(16)
                    tableHeading += "|"
                }
                else -> {
                    tableHeading += tableHead[i].padEnd(9)
                    tableHeading += "|"
                }
            }
        }
        txt.appendText(tableHeading)

        for (paramGrp in details) {
            var groupNames: String = "\r\n"
            groupNames += "X".padEnd(9)
            groupNames += "|"

            // A group row has an "X" cell, eleven cells that are "*****" except position 2, and a
            // final cell of nine spaces and '|'. The asterisks are what parseGroups uses to detect
            // group rows.
            for (i in 0..10) {
                when (i) {
                    2 -> {
                        when {
                            paramGrp.groupNo.toInt() < 10 -> {
                                // Group "05 - Name" becomes "5 - Name" by dropping its first
                                // character. For two-digit numbers the character at index 2 is
                                // dropped instead, so "12 - Name" becomes "12- Name". Either way
                                // the bare name starts four characters into the cell.
                                groupNames += paramGrp.groupName.removeRange(0, 1).padEnd(16)
                                groupNames += "|"
                            }
                            else -> {
                                groupNames += paramGrp.groupName.removeRange(2, 3).padEnd(16)
                                groupNames += "|"
                            }
                        }
                    }
                    else -> {
                        groupNames += "*****".padEnd(9)
                        groupNames += "|"
                    }
                }
            }
            groupNames += "|".padStart(10)
            txt.appendText(groupNames)

            for (paramObj in paramGrp.paramList) {
                var paramDetails: String = "\r\n"
                paramDetails += "X".padEnd(9)
                paramDetails += "|"
                paramDetails += paramObj.paramNo.padEnd(9)
                paramDetails += "|"

                // Address is group number times 256 plus the number after '-'. "03-12" in group
                // "03" gives 3*256+12 = 780, which is hex "30c" and is written as "030CH".
                var address: String = "${(paramGrp.groupNo.toInt() * 256) + (paramObj.paramNo.split("-")[1].toInt())}"
                address = Integer.toHexString(address.toInt())
                paramDetails += ("0".repeat(4 - address.length) + address.uppercase(Locale.getDefault()) + "H").padEnd(9)
                paramDetails += "|"

                paramDetails += paramObj.paramName.padEnd(17)
                paramDetails += "|"

                if (paramObj.paramUnit.trim().isNotEmpty()) {
                    paramDetails += paramObj.paramUnit.padEnd(9)
                    paramDetails += "|"
                } else {
                    paramDetails += "####".padEnd(9)
                    paramDetails += "|"
                }

                // With no decimal places, attribute bit 6 selects four-digit hex with an 'H'
                // suffix (30 becomes "001EH"); otherwise the values are written as truncated
                // integers.
                if (paramObj.decimalPoint == 0.toByte()) {
                    if (paramObj.attribute and (1 shl 6) != 0) {
                        var hexStrings = Integer.toHexString(paramObj.paramValue.toInt())
                        hexStrings = hexStrings.uppercase(Locale.getDefault())
                        paramDetails += ("0".repeat(4 - hexStrings.length) + hexStrings + "H").padEnd(9)
                        paramDetails += "|"

                        hexStrings = Integer.toHexString(paramObj.paramDefVal.toInt())
                        hexStrings = hexStrings.uppercase(Locale.getDefault())
                        paramDetails += ("0".repeat(4 - hexStrings.length) + hexStrings + "H").padEnd(9)
                        paramDetails += "|"

                        hexStrings = Integer.toHexString(paramObj.paramMinVal.toInt())
                        hexStrings = hexStrings.uppercase(Locale.getDefault())
                        paramDetails += ("0".repeat(4 - hexStrings.length) + hexStrings + "H").padEnd(9)
                        paramDetails += "|"

                        hexStrings = Integer.toHexString(paramObj.paramMaxVal.toInt())
                        hexStrings = hexStrings.uppercase(Locale.getDefault())
                        paramDetails += ("0".repeat(4 - hexStrings.length) + hexStrings + "H").padEnd(9)
                        paramDetails += "|"
                    } else {
                        paramDetails += "${paramObj.paramValue.toInt()}".padEnd(9)
                        paramDetails += "|"

                        paramDetails += "${paramObj.paramDefVal.toInt()}".padEnd(9)
                        paramDetails += "|"

                        paramDetails += "${paramObj.paramMinVal.toInt()}".padEnd(9)
                        paramDetails += "|"

                        paramDetails += "${paramObj.paramMaxVal.toInt()}".padEnd(9)
                        paramDetails += "|"
                    }

                } else if (paramObj.decimalPoint != 0.toByte()) {
                    // Double.toString always contains a '.', so the digits after it can be padded
                    // with zeros or cut to exactly decimalPoint places.
                    var valueTemp = paramObj.paramValue.toString()
                    var defvalTemp = paramObj.paramDefVal.toString()
                    var minvalTemp = paramObj.paramMinVal.toString()
                    var maxvalTemp = paramObj.paramMaxVal.toString()
                    var index1: Int = valueTemp.toString().indexOf('.', 0)
                    index1++
                    var decimalLength: Int = valueTemp.length - index1

                    // Example: 12.5 with decimalPoint 2 gives index1 3 and decimalLength 1, so one
                    // '0' is added to make "12.50".
                    if (decimalLength < paramObj.decimalPoint) {
                        repeat(paramObj.decimalPoint + index1 - valueTemp.length) {
                            valueTemp += "0"
                        }
                    } else if (decimalLength > paramObj.decimalPoint) {
                        // Example: 3.14159 with decimalPoint 2 is cut to "3.14"; the extra digits
                        // are dropped, not rounded.
                        val decimalPtr: Int = index1 + paramObj.decimalPoint
                        valueTemp = valueTemp.substring(0, decimalPtr)
                    }

                    index1 = defvalTemp.toString().indexOf('.', 0)
                    index1++
                    decimalLength = defvalTemp.length - index1

                    if (decimalLength < paramObj.decimalPoint) {
                        repeat(paramObj.decimalPoint + index1 - defvalTemp.length) {
                            defvalTemp += "0"
                        }
                    } else if (decimalLength > paramObj.decimalPoint) {
                        val decimalPtr: Int = index1 + paramObj.decimalPoint
                        defvalTemp = defvalTemp.substring(0, decimalPtr)
                    }

                    index1 = minvalTemp.toString().indexOf('.', 0)
                    index1++
                    decimalLength = minvalTemp.length - index1

                    if (decimalLength < paramObj.decimalPoint) {
                        repeat(paramObj.decimalPoint + index1 - minvalTemp.length) {
                            minvalTemp += "0"
                        }
                    } else if (decimalLength > paramObj.decimalPoint) {
                        val decimalPtr: Int = index1 + paramObj.decimalPoint
                        minvalTemp = minvalTemp.substring(0, decimalPtr)
                    }

                    index1 = maxvalTemp.toString().indexOf('.', 0)
                    index1++
                    decimalLength = maxvalTemp.length - index1

                    if (decimalLength < paramObj.decimalPoint) {
                        repeat(paramObj.decimalPoint + index1 - maxvalTemp.length) {
                            maxvalTemp += "0"
                        }
                    } else if (decimalLength > paramObj.decimalPoint) {
                        val decimalPtr: Int = index1 + paramObj.decimalPoint
                        maxvalTemp = maxvalTemp.substring(0, decimalPtr)
                    }

                    paramDetails += valueTemp.padEnd(9)
                    paramDetails += "|"

                    paramDetails += defvalTemp.padEnd(9)
                    paramDetails += "|"

                    paramDetails += minvalTemp.padEnd(9)
                    paramDetails += "|"

                    paramDetails += maxvalTemp.padEnd(9)
                    paramDetails += "|"
                }

                // The Writable cell is "1" when attribute bit 3 is clear and "0" when it is set;
                // readOnly is not consulted here.
                val writable = when (paramObj.attribute and (1 shl 3)) {
                    0 -> {
                        "1"
                    }
                    else -> {
                        "0"
                    }
                }

                paramDetails += writable.padEnd(9)
                paramDetails += "|"

                // Repeats the same four-digit hex address as the MODBUS column, this time in the
                // Address column.
                paramDetails += ("0".repeat(4 - address.length) + address.uppercase(Locale.getDefault()) + "H").padEnd(9)
                paramDetails += "|"

                paramDetails += "${paramObj.decimalPoint}".padEnd(9)
                paramDetails += "|"

                // The attribute is written as "0x" plus four hex digits, for example 66 as
                // "0x0042", which parseGroups reads back by dropping the "0x".
                address = Integer.toHexString(paramObj.attribute)
                paramDetails += ("0x" + "0".repeat(4 - address.length) + address.uppercase(Locale.getDefault())).padEnd(9)
                paramDetails += "|"
                txt.appendText(paramDetails)
            }
        }
        return true
    } catch (e: IOException) {
        throw e
    } catch (e: Exception) {
        throw e
    }
}
