/*
 * Holds the application-level mapping elements of an application plan as fields that start null.
 * Each property follows one pattern: setX replaces the field and fires a property change with the
 * old and new values. addX fills a missing value, either a new single entry or a one-element list,
 * and leaves an existing one alone. removeX clears the value only when it is set. Entries created
 * or added here are parented to getConfigParent(), not to this node, and writeXML passes the lists
 * to their element types' static writers.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;

/**
 * The application-wide elements of an application plan that the application config bean holds:
 * libraries, commit coordinator, log, mail sessions, resource providers and namespace access.
 */
public class ApplicationMappingsType extends ConfigBeanNode
{
	/**
	 * A null list means the element is absent; the list defaultX methods return an empty array,
	 * and the addX methods do not use them.
	 */
	LibraryType[] _libraries = null;
	CommitCoordinatorType _commitCoordinator = null;
	LogType _log = null;
	MailSessionType[] _mailSessions = null;
	ResourceProviderType[] _resourceProviders = null;
	NamespaceAccessType _namespaceAccess = null;

	public ApplicationMappingsType(ConfigBeanNode parent)
	{
		// Only the parent is given; the other two arguments are null, and every field starts null
		// until it is set or added.
		super(null, parent, null);
	}

	public void setLibraries(LibraryType[] values) throws ConfigurationException
	{
		LibraryType[] oldValue = _libraries;
		_libraries = values;
		// Listeners of this node get the old and new arrays; a null new value means the libraries
		// element was removed.
		firePropertyChange("libraries", oldValue, _libraries);
	}

	public LibraryType[] getLibraries()
	{
		return _libraries;
	}

	public LibraryType[] defaultLibraries()
	{
		// An empty array, not the one-entry list that addLibraries builds.
		return new LibraryType[0];
	}

	/** Creates the list with one new entry when there is none. */
	public void addLibraries() throws ConfigurationException
	{
		// An existing list, even an empty one, is left unchanged; only null triggers the new
		// entry.
		if (_libraries != null) return;
		// The new entry gets the config parent and a null second argument, the same way
		// defaultCommitCoordinator builds its single value.
		setLibraries(new LibraryType[] { new LibraryType(getConfigParent(), null) });
	}

	public void removeLibraries() throws ConfigurationException
	{
		// Skipping when already null avoids firing a change with null as both the old and the new
		// value.
		if (_libraries != null) setLibraries(null);
	}

	public void addLibrary(LibraryType value) throws ConfigurationException
	{
		// Reparents the entry to the config parent before it joins the list, matching the entries
		// this class creates.
		value.setParent(getConfigParent());
		// Goes through setLibraries, so the addition is reported as a change of the whole list.
		setLibraries((LibraryType[]) ElementType.added(_libraries, value, LibraryType.class));
	}

	/** Removing the last entry leaves no list (null). */
	public void removeLibrary(LibraryType value) throws ConfigurationException
	{
		// Also reported through setLibraries, with the list before and after the removal.
		setLibraries((LibraryType[]) ElementType.removed(_libraries, value, LibraryType.class));
	}

	public void setCommitCoordinator(CommitCoordinatorType value) throws ConfigurationException
	{
		CommitCoordinatorType oldValue = _commitCoordinator;
		_commitCoordinator = value;
		firePropertyChange("commitCoordinator", oldValue, _commitCoordinator);
	}

	public CommitCoordinatorType getCommitCoordinator()
	{
		return _commitCoordinator;
	}

	public CommitCoordinatorType defaultCommitCoordinator()
	{
		return new CommitCoordinatorType(getConfigParent(), null);
	}

	public void addCommitCoordinator() throws ConfigurationException
	{
		// Repeated calls keep the first coordinator; only a null field gets the default.
		if (_commitCoordinator == null) setCommitCoordinator(defaultCommitCoordinator());
	}

	public void removeCommitCoordinator() throws ConfigurationException
	{
		if (_commitCoordinator != null) setCommitCoordinator(null);
	}

	public void setLog(LogType value) throws ConfigurationException
	{
		LogType oldValue = _log;
		_log = value;
		firePropertyChange("log", oldValue, _log);
	}

	public LogType getLog()
	{
		return _log;
	}

	public LogType defaultLog()
	{
		return new LogType(getConfigParent(), null);
	}

	public void addLog() throws ConfigurationException
	{
		// Same rule as the commit coordinator: only a null log is replaced by defaultLog().
		if (_log == null) setLog(defaultLog());
	}

	public void removeLog() throws ConfigurationException
	{
		if (_log != null) setLog(null);
	}

	public void setMailSessions(MailSessionType[] values) throws ConfigurationException
	{
		MailSessionType[] oldValue = _mailSessions;
		_mailSessions = values;
		firePropertyChange("mailSessions", oldValue, _mailSessions);
	}

	public MailSessionType[] getMailSessions()
	{
		return _mailSessions;
	}

	public MailSessionType[] defaultMailSessions()
	{
		return new MailSessionType[0];
	}

	/** Creates the list with one new entry when there is none. */
	public void addMailSessions() throws ConfigurationException
	{
		if (_mailSessions != null) return;
		// Same one-entry rule as addLibraries, applied to mail sessions.
		setMailSessions(new MailSessionType[] { new MailSessionType(getConfigParent(), null) });
	}

	public void removeMailSessions() throws ConfigurationException
	{
		if (_mailSessions != null) setMailSessions(null);
	}

	public void addMailSession(MailSessionType value) throws ConfigurationException
	{
		value.setParent(getConfigParent());
		setMailSessions((MailSessionType[]) ElementType.added(_mailSessions, value, MailSessionType.class));
	}

	/** Removing the last entry leaves no list (null). */
	public void removeMailSession(MailSessionType value) throws ConfigurationException
	{
		setMailSessions((MailSessionType[]) ElementType.removed(_mailSessions, value, MailSessionType.class));
	}

	public void setResourceProviders(ResourceProviderType[] values) throws ConfigurationException
	{
		ResourceProviderType[] oldValue = _resourceProviders;
		_resourceProviders = values;
		firePropertyChange("resourceProviders", oldValue, _resourceProviders);
	}

	public ResourceProviderType[] getResourceProviders()
	{
		return _resourceProviders;
	}

	public ResourceProviderType[] defaultResourceProviders()
	{
		return new ResourceProviderType[0];
	}

	/** Creates the list with one new entry when there is none. */
	public void addResourceProviders() throws ConfigurationException
	{
		if (_resourceProviders != null) return;
		setResourceProviders(new ResourceProviderType[] { new ResourceProviderType(getConfigParent(), null) });
	}

	public void removeResourceProviders() throws ConfigurationException
	{
		if (_resourceProviders != null) setResourceProviders(null);
	}

	public void addResourceProvider(ResourceProviderType value) throws ConfigurationException
	{
		value.setParent(getConfigParent());
		setResourceProviders((ResourceProviderType[]) ElementType.added(_resourceProviders, value, ResourceProviderType.class));
	}

	/** Removing the last entry leaves no list (null). */
	public void removeResourceProvider(ResourceProviderType value) throws ConfigurationException
	{
		setResourceProviders((ResourceProviderType[]) ElementType.removed(_resourceProviders, value, ResourceProviderType.class));
	}

	public void setNamespaceAccess(NamespaceAccessType value) throws ConfigurationException
	{
		NamespaceAccessType oldValue = _namespaceAccess;
		_namespaceAccess = value;
		firePropertyChange("namespaceAccess", oldValue, _namespaceAccess);
	}

	public NamespaceAccessType getNamespaceAccess()
	{
		return _namespaceAccess;
	}

	public NamespaceAccessType defaultNamespaceAccess()
	{
		return new NamespaceAccessType(getConfigParent(), null);
	}

	public void addNamespaceAccess() throws ConfigurationException
	{
		if (_namespaceAccess == null) setNamespaceAccess(defaultNamespaceAccess());
	}

	public void removeNamespaceAccess() throws ConfigurationException
	{
		if (_namespaceAccess != null) setNamespaceAccess(null);
	}

	public void writeLibrariesXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		// Writes only the libraries; writeXML also covers the single elements.
		LibraryType.writeXML(out, indentation, _libraries);
	}

	public void writeMailSessionsXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		MailSessionType.writeXML(out, indentation, _mailSessions);
	}

	public void writeResourceProvidersXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		ResourceProviderType.writeXML(out, indentation, _resourceProviders);
	}

	/** Writes the elements in the order of the application plan. */
	public void writeXML(PrintWriter out, String indentation) throws ExtendedRuntimeException
	{
		// Single elements are skipped when null, while list fields go to the static writers even
		// when null. For example, with only a log and two libraries set, the libraries are written
		// before the log.
		if (_commitCoordinator != null) _commitCoordinator.writeXML(out, indentation);
		LibraryType.writeXML(out, indentation, _libraries);
		MailSessionType.writeXML(out, indentation, _mailSessions);
		if (_log != null) _log.writeXML(out, indentation);
		ResourceProviderType.writeXML(out, indentation, _resourceProviders);
		if (_namespaceAccess != null) _namespaceAccess.writeXML(out, indentation);
	}
}
