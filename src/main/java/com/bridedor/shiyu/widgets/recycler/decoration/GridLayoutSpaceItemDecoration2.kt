package com.bridedor.shiyu.widgets.recycler.decoration

/**
 * 网格间距（px），行列之间相同，边缘不留。
 */
class GridLayoutSpaceItemDecoration2(space: Int) : GridLayoutSpaceItemDecoration3(space, space)
