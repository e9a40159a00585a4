package app.ui.edgetoedge

/** The bar colours a [SystemBarsController] paints: [lightColor] on a light bar, [darkColor] on a dark one. */
class SystemBarStyle(val lightColor: Int, val darkColor: Int)
