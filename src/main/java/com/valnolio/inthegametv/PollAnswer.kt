package com.valnolio.inthegametv

// Model for poll results
data class PollAnswer (

    val answer: String,
    val image: String?,
    val reward: Double,
    val isRewardSent: Boolean,
    val answerSending: Boolean,
    val totals: Int)
