package unnamed

/** Told by PayViewHelper when the order check after returning from the pay app says paid. */
interface PaySuccessListener {
    fun onSuccess()
}
