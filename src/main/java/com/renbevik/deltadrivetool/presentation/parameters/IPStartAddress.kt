package com.renbevik.deltadrivetool.presentation.parameters

import app.download.HexConverter

// The drive's group table as the group list reads it (the same registers as the request coroutines
// compiled from this screen, app/ui/parameters/GroupLayout*Request and RequestParameterCountCoroutine):
// field 0 of a group is its name, 10 registers of ASCII at 0x31gg; field 3 is its parameter count,
// one register in row groupCount + 1, column g. [start] is the group's first parameter number (g * 100).

/** Register count of the parameter-count read (one register). */
val RESPRDPARAMCNT = byteArrayOf(0x00, 0x01)

/** The control-source command's frame text; the tree does not hold its parts. */
const val IP_START = "0x"
const val IPWriteCMD = ""
val RESPCtrlCMD = byteArrayOf(0x00, 0x01)

fun GroupLayoutFragment.IPStartAddress(table: Int, start: Int, field: Int): ByteArray {
    val group = start / 100
    return if (field == 0) HexConverter.parseAddress(String.format("0x31%02x", group))
    else HexConverter.parseAddress(String.format("0x%02x%02x", groupCount + 1, group))
}
