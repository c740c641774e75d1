package spay.checkout
