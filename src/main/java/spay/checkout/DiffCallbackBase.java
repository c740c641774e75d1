package spay.checkout;

import androidx.recyclerview.widget.DiffUtil;

/** Base of the SDK's list diff callbacks; subclasses compare two items of their list. */
public abstract class DiffCallbackBase<T> extends DiffUtil.ItemCallback<T> {
}
