package FenneLix;

/** The chunks of a body, by their offset in it */
class ChunkStore extends java.util.Hashtable {

	/** The chunk that starts at this offset, or null */
	public byte[] readChunk(long offset) {
		return (byte[]) get(Long.valueOf(offset));
	}
}
