package com.valnolio.inthegametv

// Request body wrapping the get-info request data
data class GetInfoRequestBody(
    val data: GetInfoRequestData
)
