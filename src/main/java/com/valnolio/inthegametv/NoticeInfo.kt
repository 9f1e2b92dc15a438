/*
 * Groups a poll, its PredictionWin result, the user's answer and a win flag; every field can be
 * reassigned.
 */
package com.valnolio.inthegametv

data class NoticeInfo(var result: PredictionWin,
                      var prediction: Poll,
                      var didWin: Boolean,
                      var userAnswer: String)
