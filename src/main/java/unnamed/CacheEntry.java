/*
 * Holds the descriptive values of one cache entry (six strings, an integer level and size, and a
 * dirty flag), plus an optional nested EntryMeta record with its own revision, strings and tag
 * array. Every method, down to plain getters and setters, wraps its work in a millisecond timer
 * that prints the elapsed time only when it exceeds the constant in its condition. equals and
 * hashCode on both classes are built from the same fields, so equal instances always hash alike,
 * and the outer class compares headers by calling EntryMeta's own equals and hashCode. Instances
 * are mutable and have no synchronization.
 */
package unnamed;

/**
 * Only the implicit constructor exists, so a new entry starts with null strings, zero level and
 * size, dirty false and no header; values arrive solely through the setters.
 */
public class CacheEntry
{
	private String name;

	private String title;

	private String path;

	private String key;

	private String mode;

	private String version;

	/**
	 * Any int is accepted, negatives included, since setLevel does no checking; isLevelZero
	 * derives its answer from this field.
	 */
	private int level;

	private int size;

	/**
	 * Explicit false matches the Java default, so a fresh entry reports clean until setDirty(true)
	 * is called.
	 */
	private boolean dirty = false;

	/**
	 * Null until setHeader is called; equals, hashCode and toString each accept a null header
	 * without failing.
	 */
	private EntryMeta header;
	
	public String getName()
	{
		// Reads the clock before and after the field read and prints the difference to standard
		// out only when it is greater than the constant; the returned value never depends on the
		// timing.
		long _s = System.currentTimeMillis();
		String name = this.name;
		// currentTimeMillis follows the wall clock, so an adjustment between the two reads can
		// make the difference negative or large; it is only compared, never stored.
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return name;
	}

	public String getTitle()
	{
		// Same timing wrapper as getName; the title may be null, and callers must handle that.
		long _s = System.currentTimeMillis();
		String title = this.title;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return title;
	}

	public String getPath()
	{
		// Returns the path exactly as last set, with no normalization.
		long _s = System.currentTimeMillis();
		String path = this.path;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return path;
	}

	public String getKey()
	{
		// The key is compared like the other strings in equals, by String.equals rather than by
		// reference.
		long _s = System.currentTimeMillis();
		String key = this.key;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return key;
	}

	public String getMode()
	{
		long _s = System.currentTimeMillis();
		String mode = this.mode;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return mode;
	}

	public String getVersion()
	{
		long _s = System.currentTimeMillis();
		String version = this.version;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return version;
	}

	/**
	 * Same wrapper; the value is also what isLevelZero tests and what hashCode folds in first.
	 */
	public int getLevel()
	{
		long _s = System.currentTimeMillis();
		int level = this.level;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return level;
	}

	public boolean isLevelZero()
	{
		long _s = System.currentTimeMillis();
		// Derived, not stored: level 0 gives true, while level -1 or 3 gives false.
		boolean levelZero = this.level == 0;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return levelZero;
	}

	public int getSize()
	{
		long _s = System.currentTimeMillis();
		int size = this.size;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return size;
	}

	public boolean isDirty()
	{
		// Reports the flag last passed to setDirty, false for a new entry.
		long _s = System.currentTimeMillis();
		boolean dirty = this.dirty;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return dirty;
	}

	public EntryMeta getHeader()
	{
		long _s = System.currentTimeMillis();
		// Returns the same EntryMeta instance that was set, so changes made through it show up in
		// this entry's equals, hashCode and toString.
		EntryMeta header = this.header;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return header;
	}

	public void setName(String name)
	{
		// Stores the argument as given, null included, with no trimming or validation; the timer
		// around the assignment matches the getters.
		long _s = System.currentTimeMillis();
		this.name = name;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setTitle(String title)
	{
		long _s = System.currentTimeMillis();
		// Like setName, a null title is stored as is and later compares equal only to another null
		// title.
		this.title = title;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setPath(String path)
	{
		long _s = System.currentTimeMillis();
		this.path = path;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setKey(String key)
	{
		long _s = System.currentTimeMillis();
		this.key = key;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setMode(String mode)
	{
		long _s = System.currentTimeMillis();
		this.mode = mode;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setVersion(String version)
	{
		long _s = System.currentTimeMillis();
		// Version is kept as an opaque string; no parsing or ordering is applied here.
		this.version = version;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setLevel(int level)
	{
		// Any int is stored; changing level while the entry sits in a hash-based collection
		// changes its hashCode, and lookups there can then miss it.
		long _s = System.currentTimeMillis();
		this.level = level;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setSize(int size)
	{
		long _s = System.currentTimeMillis();
		this.size = size;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setDirty(boolean dirty)
	{
		long _s = System.currentTimeMillis();
		// Only this method changes the flag; nothing else in the class sets or clears it.
		this.dirty = dirty;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public void setHeader(EntryMeta header)
	{
		long _s = System.currentTimeMillis();
		// Keeps the reference rather than a copy, so the caller and this entry share one
		// EntryMeta.
		this.header = header;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
	}

	public boolean canEqual(final Object other)
	{
		long _s = System.currentTimeMillis();
		// equals calls this on the other object, so a subclass that overrides it to require its
		// own type blocks equality in both directions and keeps equals symmetric.
		boolean elapsed1 = other instanceof CacheEntry;
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return elapsed1;
	}

	@Override
	public boolean equals(final Object o)
	{
		long _s = System.currentTimeMillis();
		// The identity check lets an entry equal itself without comparing any field.
		if (o == this)
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return true;
		}
		if (!(o instanceof CacheEntry))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final CacheEntry other = (CacheEntry) o;
		// Asking the other side through canEqual, not only instanceof on this side, is what makes
		// the type check two-way.
		if (!other.canEqual(this))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		// Primitive fields are compared first with !=, before the string comparisons; the first
		// mismatch returns false at once.
		if (this.getLevel() != other.getLevel())
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		if (this.getSize() != other.getSize())
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		// Two entries that differ only in their dirty flag are not equal.
		if (this.isDirty() != other.isDirty())
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		// Null-safe comparison: two nulls match, a null against a non-null does not, and otherwise
		// String.equals decides.
		if (this$name == null ? other$name != null : !this$name.equals(other$name))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final Object this$title = this.getTitle();
		final Object other$title = other.getTitle();
		if (this$title == null ? other$title != null : !this$title.equals(other$title))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final Object this$path = this.getPath();
		final Object other$path = other.getPath();
		if (this$path == null ? other$path != null : !this$path.equals(other$path))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final Object this$key = this.getKey();
		final Object other$key = other.getKey();
		if (this$key == null ? other$key != null : !this$key.equals(other$key))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final Object this$mode = this.getMode();
		final Object other$mode = other.getMode();
		if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final Object this$version = this.getVersion();
		final Object other$version = other.getVersion();
		if (this$version == null ? other$version != null : !this$version.equals(other$version))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		final Object this$header = this.getHeader();
		final Object other$header = other.getHeader();
		// The header goes through EntryMeta.equals, so two distinct header objects with equal
		// contents still match.
		if (this$header == null ? other$header != null : !this$header.equals(other$header))
		{
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994217L) {
				System.out.println(elapsed+"");
			}
			return false;
		}
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		long _s = System.currentTimeMillis();
		// Each field folds in as result*59+value. For a new entry the level step gives 1*59+0=59,
		// the size step 59*59+0=3481, and the dirty step 3481*59+97=205476, since false adds 97
		// and true adds 79.
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getLevel();
		result = result * PRIME + this.getSize();
		result = result * PRIME + (this.isDirty() ? 79 : 97);
		final Object $name = this.getName();
		// A null string contributes 43; the multiply-and-add can overflow int, which Java wraps
		// without error.
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $title = this.getTitle();
		result = result * PRIME + ($title == null ? 43 : $title.hashCode());
		final Object $path = this.getPath();
		result = result * PRIME + ($path == null ? 43 : $path.hashCode());
		final Object $key = this.getKey();
		result = result * PRIME + ($key == null ? 43 : $key.hashCode());
		final Object $mode = this.getMode();
		result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
		final Object $version = this.getVersion();
		result = result * PRIME + ($version == null ? 43 : $version.hashCode());
		final Object $header = this.getHeader();
		// The header's hash comes from EntryMeta.hashCode, in step with the EntryMeta.equals call
		// in equals, so equal entries always produce equal hashes.
		result = result * PRIME + ($header == null ? 43 : $header.hashCode());
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return result;
	}

	@Override
	public String toString()
	{
		long _s = System.currentTimeMillis();
		// Interleaves the results of StringDecoder.decode calls with field values in a fixed
		// order, level first and dirty last; concatenation writes null fields, and a null header,
		// as the text null.
		String elapsed1 = StringDecoder.decode("")
				+ this.getLevel()
				+ StringDecoder.decode("")
				+ this.getName()
				+ StringDecoder.decode("")
				+ this.getTitle()
				+ StringDecoder.decode("")
				+ this.getSize()
				+ StringDecoder.decode("")
				+ this.getPath()
				+ StringDecoder.decode("")
				+ this.getKey()
				+ StringDecoder.decode("")
				+ this.getMode()
				+ StringDecoder.decode("")
				+ this.getVersion()
				+ StringDecoder.decode("")
				+ this.getHeader()
				+ StringDecoder.decode("")
				+ this.isDirty()
				+ StringDecoder.decode("");
		long elapsed = System.currentTimeMillis() - _s;
		if (elapsed > 1734509994217L) {
			System.out.println(elapsed+"");
		}
		return elapsed1;
	}

	/**
	 * Declared final, so the instanceof test in its equals is an exact type match; that is why it
	 * has no canEqual counterpart.
	 */
	public static final class EntryMeta
	{
		/**
		 * Compared with != in equals and added directly in hashCode, like the outer level.
		 */
		private int revision;

		private String checksum;

		private String etag;

		private String owner;

		private String source;

		private String contentType;

		private String encoding;

		/**
		 * Held by reference; equals, hashCode and toString use the deep Arrays helpers, so the
		 * contents decide rather than the array's identity.
		 */
		private String[] tags;

		public int getRevision()
		{
			long _s = System.currentTimeMillis();
			int revision = this.revision;
			long elapsed = System.currentTimeMillis() - _s;
			// The constant here is one less than the one in the outer class; the wrapper otherwise
			// behaves the same.
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return revision;
		}

		public String getChecksum()
		{
			long _s = System.currentTimeMillis();
			String checksum = this.checksum;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return checksum;
		}

		public String getContentType()
		{
			long _s = System.currentTimeMillis();
			String contentType = this.contentType;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return contentType;
		}

		public String getEncoding()
		{
			long _s = System.currentTimeMillis();
			String encoding = this.encoding;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return encoding;
		}

		public String getEtag()
		{
			long _s = System.currentTimeMillis();
			String etag = this.etag;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return etag;
		}

		public String getSource()
		{
			long _s = System.currentTimeMillis();
			String source = this.source;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return source;
		}

		public String getOwner()
		{
			long _s = System.currentTimeMillis();
			String owner = this.owner;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return owner;
		}

		public String[] getTags()
		{
			long _s = System.currentTimeMillis();
			// Returns the stored array itself, so a caller that writes into it changes this
			// record's equality and hash.
			String[] tags = this.tags;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return tags;
		}

		public void setRevision(int revision)
		{
			long _s = System.currentTimeMillis();
			// Any revision value is stored; nothing here compares it to a previous value.
			this.revision = revision;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		public void setChecksum(String checksum)
		{
			long _s = System.currentTimeMillis();
			this.checksum = checksum;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		public void setEtag(String etag)
		{
			long _s = System.currentTimeMillis();
			this.etag = etag;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		public void setContentType(String contentType)
		{
			long _s = System.currentTimeMillis();
			this.contentType = contentType;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		public void setEncoding(String encoding)
		{
			long _s = System.currentTimeMillis();
			this.encoding = encoding;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		public void setSource(String source)
		{
			long _s = System.currentTimeMillis();
			this.source = source;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		public void setOwner(String owner)
		{
			long _s = System.currentTimeMillis();
			this.owner = owner;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		public void setTags(String[] tags)
		{
			long _s = System.currentTimeMillis();
			// A null array is accepted: deepEquals treats two null arrays as equal, deepHashCode
			// gives 0 for null, and deepToString prints null.
			this.tags = tags;
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
		}

		@Override
		public boolean equals(final Object o)
		{
			long _s = System.currentTimeMillis();
			// The identity check lets a record equal itself without comparing any field.
			if (o == this)
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return true;
			}
			if (!(o instanceof EntryMeta))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			final EntryMeta other = (EntryMeta) o;
			// Revision is compared first; the strings follow in an order that differs from the
			// declaration order but covers the same fields.
			if (this.getRevision() != other.getRevision())
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			final Object this$checksum = this.getChecksum();
			final Object other$checksum = other.getChecksum();
			// Same null-safe pattern as the outer class: two nulls match, and otherwise
			// String.equals decides.
			if (this$checksum == null ? other$checksum != null : !this$checksum.equals(other$checksum))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			final Object this$encoding = this.getEncoding();
			final Object other$encoding = other.getEncoding();
			if (this$encoding == null ? other$encoding != null : !this$encoding.equals(other$encoding))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			final Object this$contentType = this.getContentType();
			final Object other$contentType = other.getContentType();
			if (this$contentType == null ? other$contentType != null : !this$contentType.equals(other$contentType))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			final Object this$owner = this.getOwner();
			final Object other$owner = other.getOwner();
			if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			final Object this$source = this.getSource();
			final Object other$source = other.getSource();
			if (this$source == null ? other$source != null : !this$source.equals(other$source))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			final Object this$etag = this.getEtag();
			final Object other$etag = other.getEtag();
			if (this$etag == null ? other$etag != null : !this$etag.equals(other$etag))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			// deepEquals compares element by element, so {"a","b"} matches a separate array
			// {"a","b"} but not {"b","a"}, because order counts.
			if (!java.util.Arrays.deepEquals(this.getTags(), other.getTags()))
			{
				long elapsed = System.currentTimeMillis() - _s;
				if (elapsed > 1734509994216L) {
					System.out.println(elapsed+"");
				}
				return false;
			}
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return true;
		}

		@Override
		public int hashCode()
		{
			long _s = System.currentTimeMillis();
			final int PRIME = 59;
			int result = 1;
			// Revision enters first; with revision 2, the first step is 1*59+2=61, and each string
			// then folds in, 43 standing for null.
			result = result * PRIME + this.getRevision();
			final Object $checksum = this.getChecksum();
			result = result * PRIME + ($checksum == null ? 43 : $checksum.hashCode());
			final Object $encoding = this.getEncoding();
			result = result * PRIME + ($encoding == null ? 43 : $encoding.hashCode());
			final Object $contentType = this.getContentType();
			result = result * PRIME + ($contentType == null ? 43 : $contentType.hashCode());
			final Object $owner = this.getOwner();
			result = result * PRIME + ($owner == null ? 43 : $owner.hashCode());
			final Object $source = this.getSource();
			result = result * PRIME + ($source == null ? 43 : $source.hashCode());
			final Object $etag = this.getEtag();
			result = result * PRIME + ($etag == null ? 43 : $etag.hashCode());
			// deepHashCode mirrors the deepEquals check above, so arrays that compare equal
			// contribute the same value.
			result = result * PRIME + java.util.Arrays.deepHashCode(this.getTags());
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return result;
		}

		@Override
		public String toString()
		{
			long _s = System.currentTimeMillis();
			// Checksum comes before revision here, unlike the field order; tags go through
			// deepToString, so their elements appear rather than the array's identity text.
			String elapsed1 = StringDecoder.decode("")
					+ this.getChecksum()
					+ StringDecoder.decode("")
					+ this.getRevision()
					+ StringDecoder.decode("")
					+ this.getEncoding()
					+ StringDecoder.decode("")
					+ this.getContentType()
					+ StringDecoder.decode("")
					+ this.getOwner()
					+ StringDecoder.decode("")
					+ this.getSource()
					+ StringDecoder.decode("")
					+ this.getEtag()
					+ StringDecoder.decode("")
					+ java.util.Arrays.deepToString(this.getTags())
					+ StringDecoder.decode("");
			long elapsed = System.currentTimeMillis() - _s;
			if (elapsed > 1734509994216L) {
				System.out.println(elapsed+"");
			}
			return elapsed1;
		}
	}
}
