package unnamed

class DecodeException(message: String? = null) : Exception(message)
