package glfilter;

import filters.BaseFilter;

/** The plain pass: copies the frame as it is. */
public final class RenderFilter extends BaseFilter {
}
