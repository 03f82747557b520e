package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The trial: definition lookups are counted in RMS, so a restart keeps the count, and after LIMIT
 * of them the dictionary asks for activation. Activation posts the key to the licence server at
 * server and is on only when the server answers 200 with the body "OK".
 */
public final class Security
{
	public static final int LIMIT = 10;
	private static final String STORE = "trial";

	public boolean activated;
	private int count;
	private String server;

	public Security(String server)
	{
		this.server = server;
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0)
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				this.count = in.readInt();
				this.activated = in.readBoolean();
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Counts one lookup; true, without counting, once LIMIT lookups have been made.
	 */
	public final boolean isLimitReached()
	{
		if (this.count >= LIMIT)
		{
			return true;
		}
		this.count++;
		save();
		return false;
	}

	/**
	 * An empty key, or no server set, is refused without a request.
	 */
	public final boolean activate(String key)
	{
		if (key == null || key.length() == 0 || this.server == null)
		{
			return false;
		}
		HttpConnection connection = null;
		try
		{
			connection = (HttpConnection) Connector.open(this.server);
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = connection.openOutputStream();
			out.write(key.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() == HttpConnection.HTTP_OK)
			{
				InputStream in = connection.openInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				int b;
				while ((b = in.read()) != -1)
				{
					body.write(b);
				}
				in.close();
				if ("OK".equals(new String(body.toByteArray(), "UTF-8").trim()))
				{
					this.activated = true;
					save();
				}
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				if (connection != null)
				{
					connection.close();
				}
			}
			catch (IOException e)
			{
			}
		}
		return this.activated;
	}

	private void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(this.count);
			out.writeBoolean(this.activated);
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0)
			{
				store.setRecord(1, record, 0, record.length);
			}
			else
			{
				store.addRecord(record, 0, record.length);
			}
			store.closeRecordStore();
		}
		catch (IOException e)
		{
		}
		catch (RecordStoreException e)
		{
		}
	}
}
