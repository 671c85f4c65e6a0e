package unnamed;

public class ChunkArray
{

	public ChunkArray(int maxChunks)
	{
		chunks = new ObjectArray[maxChunks];
	}

	public int size()
	{
		return chunks.length;
	}

	/**
	 * Reading any index creates its chunk as a side effect.
	 */
	public Object get(int i, int j)
	{
		ensureCapacity(i);
		return chunks[i].get(j);
	}

	// 按需扩容并创建指定下标的分块
	public void ensureCapacity(int maxChunks)
	{
		// Growth is to exactly index+1; for example, asking for index 5 in 3 slots makes 6 slots.
		if(maxChunks >= size())
		{
			ObjectArray temp[] = new ObjectArray[maxChunks + 1];
			System.arraycopy(((Object) (chunks)), 0, ((Object) (temp)), 0, chunks.length);
			chunks = temp;
		}
		if(chunks[maxChunks] == null)
		{
			chunks[maxChunks] = new ObjectArray();
		}
	}

	public ObjectArray getChunk(int lineNumber)
	{
		ensureCapacity(lineNumber);
		return chunks[lineNumber];
	}
	/**
	 * Takes chunk i out of its slot; the next getChunk(i) makes a fresh chunk with the same fill value.
	 */
	public ObjectArray removeIndex(int i)
	{
		ObjectArray chunk = getChunk(i);
		chunks[i] = null;
		getChunk(i).fillValue = chunk.fillValue;
		return chunk;
	}
	public ObjectArray chunks[];
}
