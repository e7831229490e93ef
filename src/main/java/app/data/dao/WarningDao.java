package app.data.dao;

public interface WarningDao
{
}
