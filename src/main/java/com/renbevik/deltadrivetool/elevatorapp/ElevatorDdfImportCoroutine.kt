/*
 * Hands a stored byte stream to a DdfDataConverter for DDF import when the instance is invoked.
 */
package com.renbevik.deltadrivetool.elevatorapp

import app.model.DdfDataConverter
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineScope

class ElevatorDdfImportCoroutine(
    private val converter: DdfDataConverter,
    private val stream: ByteArrayInputStream
) {
    /**
     * Being a suspend operator, it is called as importer(scope) from inside a coroutine.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        converter.fetchDataFromDDF(stream)
    }
}
