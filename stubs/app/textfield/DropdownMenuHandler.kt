// Stand-in for Material TextInputLayout's dropdown-menu end icon delegate (package-private there): declarations only; only never-constructed branches of merged classes use it.
package app.textfield

interface DropdownMenuHandler {
    fun handleIconClick()
}
