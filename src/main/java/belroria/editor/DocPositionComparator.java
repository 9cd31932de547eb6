package belroria.editor;

import java.util.Comparator;

/**
 * Compare two DocPositions.
 * 
 * 
 */
class DocPositionComparator implements Comparator {
	public boolean equals(Object c) {
		if (c instanceof DocPositionComparator)
			return true;
		else
			return false;
	}

	/**
	 * We want to sort the DocStyle objects from lowest to highest based on
	 * their Document positions.
	 */
	public int compare(Object o1, Object o2) {
		if (o1 instanceof DocPosition && o2 instanceof DocPosition) {
			DocPosition d1 = (DocPosition) o1;
			DocPosition d2 = (DocPosition) o2;
			// Earlier positions sort first; positions 5 and 12 give -7.
			return d1.getPosition() - d2.getPosition();
		} else {
			// Objects that are not DocPositions sort after every DocPosition, and among themselves
			// by hash code.
			if (o1 instanceof DocPosition)
				return -1;
			else if (o2 instanceof DocPosition)
				return 1;
			else if (o1.hashCode() < o2.hashCode())
				return -1;
			else if (o1.hashCode() > o2.hashCode())
				return 1;
			else
				return 0;
		}
	}
}
