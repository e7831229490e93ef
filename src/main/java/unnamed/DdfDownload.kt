/*
 * Gets a bearer token with a client-credentials form post, then sends it with a GET request that
 * downloads text for the given qipcode. ddf runs both steps in order and returns an empty string
 * if either fails, while downloadDdf can be called directly with a known token and passes its
 * errors to the caller.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters

class DdfDownload {
    /**
     * Each call makes its own HttpClient; any exception from either step is printed and becomes an
     * empty result.
     */
    suspend fun ddf(qipcode: String): String {
        val client = HttpClient()
        try {
            // get the token
            val tokenUrl = "https://login.microsoftonline.com/TENANT_ID/oauth2/Token"
            val data = client.submitForm<String>(
                url = tokenUrl,
                formParameters = Parameters.build {
                    append("grant_type", "client_credentials")
                    append("client_id", "")
                    append("client_secret", "")
                    append("resource", "https://api-host.example")
                },
                encodeInQuery = false
            ) {
                method = HttpMethod.Post
                body = FormDataContent(Parameters.build {
                    append("grant_type", "client_credentials")
                    append("client_id", "")
                    append("client_secret", "")
                    append("resource", "https://api-host.example")
                })
            }

            // The token is taken from the raw response text by position, so a different response
            // layout breaks an index and lands in the catch.
            val tokenSplit = data.split(*charArrayOf())[1].split(',')[6].split(*charArrayOf())[1].split(*charArrayOf())
            val token = tokenSplit[1]

            return downloadDdf(token, qipcode)
        } catch (exception: Exception) {
            print(exception.message)
            return ""
        }
    }

    suspend fun downloadDdf(token: String, qipcode: String): String {
        val ddfUrl = "https://api-host.example/api/ddf?qipcode=$qipcode"
        val qipcodeText = qipcode + ""
        val client = HttpClient()
        // The token goes in the Authorization header, and the response body is returned as is.
        return client.get<String>(ddfUrl) {
            url(ddfUrl)
            method = HttpMethod.Get
            headers.append("Authorization", "Bearer $token")
        }
    }
}
