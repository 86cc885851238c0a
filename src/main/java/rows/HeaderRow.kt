package rows

import listitems.ClientListItem

/** The section header row that heads the list of today's clients. */
class HeaderRow : ClientListItem(1)
