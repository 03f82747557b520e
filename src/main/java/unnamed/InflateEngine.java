package unnamed;

import com.jcraft.jzlib.Inflater;

/**
 * Runs an inflate for a ZStream. The decoding itself is JZlib's: InflateBlock feeds it the
 * stream's input and holds what it decodes until ZStream.copyOutput hands it on. Return codes are
 * zlib's: 0 OK, 1 stream end, -2 stream error, -3 data error, -5 no progress possible.
 */
public final class InflateEngine
{
	private boolean finished;

	/**
	 * w is the window size in bits; below 0 the data is raw deflate without the zlib header and
	 * trailer, as in zlib.
	 */
	public final int init(ZStream z, int w)
	{
		Inflater inflater = new Inflater();
		int r = w < 0 ? inflater.init(-w, true) : inflater.init(w, false);
		z.blockState = new InflateBlock(inflater);
		z.msg = inflater.msg;
		z.adler = 1L;
		return r;
	}

	public static int inflate(ZStream z, int f)
	{
		InflateEngine engine = z.inflateState;
		InflateBlock block = z.blockState;
		if (block == null)
		{
			return -2;
		}
		while (true)
		{
			z.copyOutput();
			if (block.pending > 0)
			{
				// nextOut is full
				return 0;
			}
			if (engine.finished)
			{
				return 1;
			}
			int r = block.process(z, f);
			if (r == 1)
			{
				engine.finished = true;
			}
			else if (r != 0 && block.pending == 0)
			{
				return r;
			}
		}
	}
}
