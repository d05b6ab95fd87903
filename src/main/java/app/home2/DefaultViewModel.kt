/*
 * Adds no state or behaviour of its own to BaseViewModel.
 */
package app.home2

import base.BaseViewModel

class DefaultViewModel() : BaseViewModel()
