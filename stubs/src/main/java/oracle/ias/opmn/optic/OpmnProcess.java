/*
 * Stand-in for a process of the process manager, no registry serves it.
 * Figures are those of the real process of the pid given: times from
 * ProcessHandle, memory (kilobytes) from /proc/PID/status where there is one.
 * A figure that cannot be read is null.
 */
package oracle.ias.opmn.optic;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

public class OpmnProcess
{
  private long pid_ = 0;

  public OpmnProcess(long pid)
  {
    pid_ = pid;
  }

  /** @return the start time in milliseconds since 1970. */
  public String getStartTime()
  {
    Optional start = info().flatMap(ProcessHandle.Info::startInstant);
    return start.isPresent() ? String.valueOf(((Instant)start.get()).toEpochMilli()) : null;
  }

  /** @return milliseconds since the start. */
  public String getUpTime()
  {
    String start = getStartTime();
    return start == null ? null : String.valueOf(System.currentTimeMillis() - Long.parseLong(start));
  }

  /** @return CPU time used, in milliseconds. */
  public String getCpuTime()
  {
    Optional cpu = info().flatMap(ProcessHandle.Info::totalCpuDuration);
    return cpu.isPresent() ? String.valueOf(((Duration)cpu.get()).toMillis()) : null;
  }

  /** @return the data segment, which holds the heap. */
  public String getHeapSize()
  {
    return status("VmData");
  }

  /** @return the resident memory. */
  public String getMemoryUsed()
  {
    return status("VmRSS");
  }

  /** @return the resident memory of the process alone. */
  public String getPrivateMemory()
  {
    return status("RssAnon");
  }

  /** @return the resident memory shared with others (files and shared memory). */
  public String getSharedMemory()
  {
    String file = status("RssFile");
    String shmem = status("RssShmem");
    if( file == null || shmem == null )
    {
      return null;
    }
    return String.valueOf(Long.parseLong(file) + Long.parseLong(shmem));
  }

  private Optional<ProcessHandle.Info> info()
  {
    return ProcessHandle.of(pid_).map(ProcessHandle::info);
  }

  /** @return the kilobytes of a line "Key:   123 kB" of /proc/PID/status, or null. */
  private String status(String key)
  {
    try
    {
      BufferedReader in = new BufferedReader(new FileReader("/proc/" + pid_ + "/status"));
      try
      {
        for( String line = in.readLine(); line != null; line = in.readLine() )
        {
          if( line.startsWith(key + ":") )
          {
            return line.substring(key.length() + 1).trim().split("\\s+")[0];
          }
        }
      }
      finally
      {
        in.close();
      }
    }
    catch( Exception e )
    {
    }
    return null;
  }
}
