package unnamed

import com.google.android.gms.common.api.Status

/**
 * An API call that failed with status.
 */
open class ApiErrorResult(val status: Status) : Exception(status.toString())
