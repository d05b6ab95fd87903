// Stand-in for the appcompat menu builder: declarations only; only never-constructed branches of merged classes use it.
package menu

interface MenuModel
