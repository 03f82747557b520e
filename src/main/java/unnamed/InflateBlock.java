package unnamed;

import com.jcraft.jzlib.Inflater;

/**
 * One decoding step: takes input from the ZStream, lets JZlib inflate it into buffer and leaves
 * the result pending for ZStream.copyOutput. checking stays 1, so ZStream.readInput sums no
 * Adler-32 over the compressed input: the sum in ZStream.adler is taken over the decoded bytes,
 * which JZlib also checks against the zlib trailer.
 */
public final class InflateBlock
{
	public int pending;
	public byte[] buffer = new byte[4096];
	public int readPos;
	public int checking = 1;
	private byte[] input = new byte[1024];
	private Inflater inflater;

	public InflateBlock(Inflater inflater)
	{
		this.inflater = inflater;
	}

	public final int process(ZStream z, int f)
	{
		if (this.inflater.avail_in == 0)
		{
			int n = z.readInput(this.input, 0, this.input.length);
			this.inflater.setInput(this.input, 0, n, false);
		}
		this.inflater.setOutput(this.buffer, 0, this.buffer.length);
		int r = this.inflater.inflate(f);
		this.pending = this.buffer.length - this.inflater.avail_out;
		this.readPos = 0;
		z.msg = this.inflater.msg;
		z.adler = Adler32.update(z.adler, this.buffer, 0, this.pending);
		return r;
	}
}
