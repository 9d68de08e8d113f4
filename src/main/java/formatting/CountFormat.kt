package formatting

import app.content.Amount

/** A count as shown on a counter badge: capped like the toolbar's badges ("9+"). */
fun Amount.formatCount(): String = formatCapped()
