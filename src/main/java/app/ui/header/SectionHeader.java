/*
 * List header item with no fields of its own, passing 1 to UploadItem. Every SectionHeader equals
 * every other, and hashCode returns one constant resource id, so equal instances hash alike as the
 * equals contract requires.
 */
package app.ui.header;

import co.mellalin.client.R;

public final class SectionHeader extends UploadItem
{
    public SectionHeader()
    {
        super(1);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof SectionHeader))
        {
            return false;
        }
        SectionHeader section_header = (SectionHeader) other;
        section_header.getClass();
        return true;
    }

    @Override
    public final int hashCode()
    {
        return R.string.account_nutrition;
    }

    @Override
    public final String toString()
    {
        return "SectionHeader(labelRes=2132017196)";
    }
}
