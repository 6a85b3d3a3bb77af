// Stand-in for the Play in-app review library (com.google.android.play:review): the Play store it
// asks for a review is a service not rebuilt here. It has only the members SaveScore.kt calls,
// each answering with a task already completed, and it shows no review.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** What a review flow is launched with; here it holds nothing. */
class ReviewInfo

class ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    /** Completes at once: no review is shown. */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo?): Task<Void?> = Tasks.forResult(null)
}

object ReviewManagerFactory {
    fun create(context: Context) = ReviewManager()
}
