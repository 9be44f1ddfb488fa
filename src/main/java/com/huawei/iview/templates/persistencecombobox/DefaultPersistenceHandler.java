package com.huawei.iview.templates.persistencecombobox;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <p>
 * Description:Interface which can be used when some model informations such as
 * TableModel,TreeModel,ComboboxModel,etc needs to be persisted.
 * </p>
 *
 */
public class DefaultPersistenceHandler implements PersistenceHandlerInterface {
	/**
	 * The streams are fields shared by loading and saving; the public methods are synchronized so
	 * that only one call at a time uses them.
	 */
	private FileInputStream fileinput = null;
	private ObjectInputStream objectinput = null;
	private FileOutputStream fileoutput = null;
	private ObjectOutputStream objectoutput = null;

	public DefaultPersistenceHandler() {
	}

	/**
	 * Loads the object serialized in the file named by location. Returns null
	 * if location is null, the file is empty or loading fails.
	 */
	public synchronized Object loadPersistenceInformation(Object location)
			throws Exception {
		Object o = null;

		try {
			if (location == null) {
				DebugTracer.trace("log_client->Statistic->DefaultPersistenceHandler->location is null!");
				return null;
			}
			o = null;

			// The location's toString() is used as the file path.
			return this.loadObject(new File(location.toString()));

		} catch (Exception e) {
			DebugTracer.trace(e);

			return null;
		}
	}

	/**
	 * Serializes the object into the file named by location.
	 */
	public synchronized void savePersistenceInformation(Object object,
			Object location) throws Exception {
		Object vicePify = null;
		this.saveObject(object, new File(location.toString()));
	}

	/**
	 * Opening the file truncates it. Write errors are traced and thrown to the caller.
	 */
	private void saveObject(Object o, File f) throws IOException {
		try {
			this.fileoutput = new FileOutputStream(f);
			this.objectoutput = new ObjectOutputStream(this.fileoutput);
			this.objectoutput.writeObject(o);
			this.objectoutput.flush();
		} catch (Exception e) {
			DebugTracer.trace(e);
			throw e instanceof IOException ? (IOException) e : new IOException(String.valueOf(e));
		} finally {
			if (this.fileoutput != null) {
				this.fileoutput.close();
			}

			if (this.objectoutput != null) {
				this.objectoutput.close();
			}
		}
	}

	private Object loadObject(File f) {
		try {
			// A missing file is created empty, so the first load leaves an empty file and returns
			// null.
			if (f.exists() == false) {
				f.createNewFile();
			}

			Object o = null;
			this.fileinput = new FileInputStream(f);

			// An empty file has no serialization header, and ObjectInputStream would throw reading
			// it.
			if (this.fileinput.available() == 0) {
				this.fileinput.close();

				return null;
			} else {
				this.objectinput = new ObjectInputStream(this.fileinput);
				o = this.objectinput.readObject();

				return o;
			}
		} catch (Exception e) {
			DebugTracer.trace(e);

			return null;
		} finally {
			try {
				if (this.fileinput != null) {
					this.fileinput.close();
				}

				if (this.objectinput != null) {
					this.objectinput.close();
				}
			} catch (Exception e) {
				DebugTracer.trace(e);
			}
		}
	}
}
