package belroria.editor;

/**
 * DocPosition holds a position in a Document, as sorted by
 * DocPositionComparator.
 * 
 * 
 */
class DocPosition {
	/**
	 * Has no setter, so a position never changes once built.
	 */
	private int position;

	public DocPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
