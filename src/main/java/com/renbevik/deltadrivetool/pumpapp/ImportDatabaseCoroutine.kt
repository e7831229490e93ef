/*
 * Suspending wrapper that passes an in-memory byte stream to the converter's DDF import, on the
 * caller's coroutine context.
 */
package com.renbevik.deltadrivetool.pumpapp

import app.model.DdfDataConverter
import java.io.ByteArrayInputStream

suspend fun importDatabase(
    ddfDataConverter: DdfDataConverter,
    inputStream: ByteArrayInputStream
) {
    ddfDataConverter.fetchDataFromDDF(inputStream)
}
