package unnamed

import com.google.android.gms.common.api.Status

/**
 * A failed API call whose status carries a resolution the user can act on.
 */
class ResolutionErrorResult(status: Status) : ApiErrorResult(status)
